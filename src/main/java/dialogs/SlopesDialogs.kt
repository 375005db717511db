package dialogs

import android.text.format.DateFormat
import app.location.parcel.SelectActivityTypeDialogFragment
import app.manual.TimePickerCallback
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.CreateManualState
import dates.DateRange
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The manual-day form's pickers, shown over [fragment]; each result goes back to the form. */
class SlopesDialogs(private val fragment: CreateManualFragment) {

    /** The day: it opens on the chosen day (or today) and reports the picked day as its UTC range. */
    fun showDatePicker(state: CreateManualState) {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection((state.date ?: Instant.now()).toEpochMilli())
            .build()
        picker.addOnPositiveButtonClickListener { millis ->
            val start = Instant.ofEpochMilli(millis)
            fragment.onDateSelected(DateRange(start, start.plus(1, ChronoUnit.DAYS)))
        }
        picker.show(fragment.childFragmentManager, null)
    }

    /** The sport and equipment; the sheet reports to the form, its parent. */
    fun showActivityTypePicker(state: CreateManualState) {
        SelectActivityTypeDialogFragment().show(fragment.childFragmentManager, null)
    }

    /** The day's start time. */
    fun showDuration(state: CreateManualState) = showTime(true, state.startTime)

    /** The day's end time. */
    fun showHours(state: CreateManualState) = showTime(false, state.endTime)

    /** A time picker at [time] (12:00 when none), in the device's clock format. */
    private fun showTime(isStart: Boolean, time: app.records.HourMinute?) {
        val is24Hour = DateFormat.is24HourFormat(fragment.requireContext())
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(if (is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(time?.hour ?: 12)
            .setMinute(time?.minute ?: 0)
            .build()
        picker.addOnPositiveButtonClickListener(TimePickerCallback(isStart, fragment, picker))
        picker.show(fragment.childFragmentManager, null)
    }
}
