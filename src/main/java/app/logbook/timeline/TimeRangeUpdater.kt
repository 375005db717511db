package app.logbook.timeline

import app.edit.EditActivityState
import app.resorts.TimeUpdateFunction
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import logging.Logger

/**
 * The edit screen's time picker answer: the picked [startHour]:[startMinute] becomes the split time
 * when it lies strictly within the recording, else the user is told.
 */
class TimeRangeUpdater(
    val fragment: EditActivityFragment,
    val startHour: Int,
    val startMinute: Int) : Function1<Any?, Any?>{

  override fun invoke(invoke: Any?): Any? {
    return (invoke as EditActivityState).run {
      val startLocal = recordStartDateTime
      val endLocal = recordEndDateTime
      // Without both bounds no time can be checked, so the user is told and nothing changes.
      if(startLocal == null || endLocal == null) {
          fragment.showSnackbarResource(R.string.edit_activity_split_no_recording, Snackbar.LENGTH_LONG)
            Logger.log.warn("Missing record start or end")
      } else {
        // Comparing only dayOfYear treats a range ending on the same day of a later year as
        // same-day.
        val isSameDate = startLocal.dayOfYear == endLocal.dayOfYear
        val newTime = if(isSameDate) {
          val tempChange = startLocal.withHour(startHour).withMinute(startMinute)
          // Both comparisons are strict, so a time equal to the start or end is rejected.
          if(tempChange.isAfter(startLocal) && tempChange.isBefore(endLocal))
            tempChange.toInstant()
          else null
        // The record spans days: look for the hour on the start day first, then on the end day.
        } else (startLocal.hour until 24).firstOrNull { it == startHour }?.let {
            startLocal.withHour(it).withMinute(startMinute).takeIf { t -> t.isAfter(startLocal) }?.toInstant() }
            ?: (0..endLocal.hour).firstOrNull { it == startHour }?.let {
                endLocal.withHour(it).withMinute(startMinute).takeIf { t -> t.isBefore(endLocal) }?.toInstant() }
        if(newTime == null) {
          fragment.showSnackbarResource(R.string.edit_activity_split_outside_recording, Snackbar.LENGTH_LONG)
        } else {
          fragment.viewModel.updateState(TimeUpdateFunction(4, newTime))
        }
      }
      Unit
    }
  }
}
