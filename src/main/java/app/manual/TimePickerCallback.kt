package app.manual

import android.view.View
import com.google.android.material.timepicker.MaterialTimePicker
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import favorites.edit.ReorderStateUpdater

/**
 * The time picker's OK button on the manual-day form: the picked time becomes the day's start
 * time ([isStart]) or its end time.
 */
class TimePickerCallback(
    private val isStart: Boolean,
    private val fragment: CreateManualFragment,
    private val picker: MaterialTimePicker,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.dispatch(ReorderStateUpdater(picker.hour, picker.minute, if (isStart) 2 else 1))
    }
}
