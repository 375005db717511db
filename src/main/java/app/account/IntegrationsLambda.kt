/*
 * Runs the integrations screen's callbacks, choosing the behaviour from the kind number given at
 * construction. Kind 0 opens a date picker seeded from the state's date of birth. Its confirm
 * button passes the chosen epoch millis to a new kind 1 instance, which writes them to the age
 * manager's date-of-birth preference. Any other kind reacts to a new state: it reports an empty
 * activity-id result once, and it drives the progress dialog, sharing and error dialog for a bulk
 * recordings export.
 */
package app.account

import android.net.Uri
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.cancel.OneArgFunction
import app.export.ExportFormat
import app.logging.AppLog
import app.media.ShareHelper
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.abs

class IntegrationsLambda(
  private val fragment: IntegrationsFragment,
  private val kind: Int,
) : OneArgFunction {
  override fun invoke(o: Any?): Any {
    return when (kind) {
      0 -> {
        val it = o as IntegrationsState
        with(fragment) {
          // Used only when the state has no date of birth: noon UTC on today's calendar date, 35
          // years back.
          val defaultDateOfBirth = LocalDate.now().minusYears(35).atTime(12, 0).toInstant(ZoneOffset.UTC)
          // DateValidatorPointBackward.now() limits selection to today and earlier, and the
          // confirmed selection arrives as the UTC epoch-millis Long that kind 1 casts.
          MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(
              CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.now())
                .build(),
            )
            .setSelection(it.dateOfBirth?.toEpochMilli() ?: defaultDateOfBirth.toEpochMilli())
            .build()
            .apply {
              val onDateSelected = IntegrationsLambda(this@with, 1)
              addOnPositiveButtonClickListener { selection -> onDateSelected.invoke(selection) }
              show(this@with.parentFragmentManager, null)
            }
        }
        Unit
      }

      1 -> {
        val it = o as Long
        fragment.viewModel.ageManager.dateOfBirthPreference.set(Instant.ofEpochMilli(it))
        Unit
      }

      else -> {
        val it = o as IntegrationsState
        with(fragment) {
          val activityIds = it.activityIds
          // The reset to Uninitialized means a later state with the same empty Success does not
          // show the dialog again.
          if (activityIds is Success && activityIds().isEmpty()) {
            showPermissionResultDialog(false)
            viewModel.dispatch { state -> state.copy(activityIds = Uninitialized) }
          }
          when (val result = it.recordingsExport) {
            is Success -> {
              val urisWithState = result().map { uriWithState -> uriWithState.first }
              // Uri.EMPTY marks a failed file. For example, three results with one empty URI give
              // failures 1, a warning log, and a share of the other two.
              val uris = urisWithState.filter { uri -> uri != Uri.EMPTY }
              val failures = abs(urisWithState.size - uris.size)
              if (failures == 0) {
                AppLog.info("Successfully bulk exported ${urisWithState.size} files")
              } else {
                AppLog.warn("Failed to bulk export $failures files")
              }
              // When every export failed, nothing is shared and the error dialog is shown, as for
              // a failed export.
              if (uris.isEmpty()) {
                showUnavailableDialog()
              } else {
                val mimeType = ExportFormat.SLOPES.mimeType
                context?.let {
                  ShareHelper.shareMultiple(
                    it,
                    uris,
                    mimeType,
                  )
                }
              }
              // Runs on every Success, after sharing or the error dialog, so the dialog shown
              // while Loading is dismissed.
              dismissDialogAndReset()
            }

            is Loading -> {
              showDialog()
            }

            is Fail -> {
              dismissDialogAndReset()
              showUnavailableDialog()
            }

            else -> Unit
          }
        }
        Unit
      }
    }
  }
}
