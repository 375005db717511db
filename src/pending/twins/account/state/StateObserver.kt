/*
 * Reacts to integrations state and to date picker results, with the branch chosen by type. Type 0
 * opens a date-of-birth picker and hands a type-1 instance the chosen epoch millis to store. Other
 * types track the recordings export, sharing the exported files or showing loading or error.
 */
package account.state

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.trip.ui.ConfigEntry
import app.trip.ui.TripStateUpdater
import app.backup2.ExportFormat
import logging.Logger3
import picker.DatePickerBuilder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.google.android.material.datepicker.E_2
import com.google.android.material.datepicker.G_2
import com.google.android.material.datepicker.a_2
import com.google.android.material.datepicker.h_2
import android.content.Intent
import android.net.Uri
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.ArrayList

class StateObserver(
    val fragment: IntegrationsFragment,
    val type: Int
) : (Any?) -> Any? {
  override fun invoke(data: Any?): Any? {
    when (type) {
      1 -> {
        val dateOfBirthInMs: Long = data as Long
        fragment.viewModel.updateDateOfBirth(Instant.ofEpochMilli(dateOfBirthInMs))
        return Unit
      }

      0 -> {
        val state = data as IntegrationsState

        // This is the fallback selection when no date of birth is stored: noon UTC on today's date
        // minus 35 years.
        val maxDate: Instant =
          LocalDate.now().minusYears(35).atTime(12, 0).toInstant(ZoneOffset.UTC)
        val initValue = state.dateOfBirth ?: maxDate

        val constraintsBuilder = a_2()
        val currentMonth = G_2.d()
        constraintsBuilder.e =
          h_2(currentMonth.timeInMillis)
        val constraints = constraintsBuilder.a()

        val picker = DatePickerBuilder(E_2()).apply {
          calendarConstraints = constraints
          selection = initValue.toEpochMilli()
        }
            .build()
        // The ConfigEntry wraps a type-1 StateObserver, which casts its argument to Long epoch
        // millis and saves it as the date of birth.
        picker.M.add(
          ConfigEntry(
            1,
            StateObserver(
              fragment,
              type = 1
            )
          )
        )
        picker.x0(
          fragment.childFragmentManager,
          null
        )
        return Unit
      }

      else -> {
        val state = data as IntegrationsState

        // This runs only when the activity id list has loaded and is empty.
        if (state.activityIds is Success<*> && ((state.activityIds as Success<*>).value as List<*>).isEmpty()) {
          fragment.setProgressVisible(false)
          fragment.viewModel.setState(TripStateUpdater(17))
        }

        val recordingsExport = state.recordingsExport
        if (recordingsExport is Success<*>) {
          // Each entry's first value is a file Uri, and entries equal to Uri.EMPTY count as
          // failed.
          val files = (recordingsExport.value as Iterable<*>)
              .map { (it as Pair<*, *>).first as Uri }
          val exportedFiles = files
              .filter { it != Uri.EMPTY }

          // For example, with 5 entries of which 2 are EMPTY, failedCount is 2, a warning is
          // logged, and 3 files are shared. If all 5 are EMPTY, the error is shown instead.
          val failedCount = Math.abs(files.size - exportedFiles.size)

          when (failedCount) {
            0 ->
              Logger3.logger.info("Successfully bulk exported ${files.size} files")

            else ->
              Logger3.logger.warn("Failed to bulk export ${failedCount} files")
          }

          if (exportedFiles.isEmpty()) {
            fragment.showError()
          } else {
            val context = fragment.context
            if (context != null) {
              // One intent carries every exported file, grants read access, and is sent only when
              // a context exists. Progress is hidden either way.
              val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = ExportFormat.SLOPES.mimeType
                putExtra(Intent.EXTRA_STREAM, ArrayList(exportedFiles))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
              }

              context.startActivity(
                Intent.createChooser(
                  intent,
                  context.getString(R.string.menu_export_data_share_title)
                )
              )
            }
          }

          fragment.hideProgress()
        } else if (recordingsExport is Loading<*>) {
          fragment.showLoading()
        } else if (recordingsExport is Fail<*>) {
          fragment.hideProgress()
          fragment.showError()
        }

        return Unit
      }
    }
  }
}
