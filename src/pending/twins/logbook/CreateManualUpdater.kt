/*
 * Drives the manual-entry screen, with kind picking one of four jobs. Kind 2 renders a
 * CreateManualState into the form and save item, closes the screen once the new activity id
 * succeeds, and shows error snackbars only while the fragment is not dirty. Any kind other than 0,
 * 1 or 2 shows a date picker whose listener feeds a kind-1 updater. That updater stores the picked
 * instant, then runs CreateManualActions kind 0 on the current state. Kind 0 launches a
 * resort-selection task for the picked id.
 */
package logbook

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.calendar.DatePickerBuilder
import app.dispatch.TimestampStateUpdater
import app.map.util.titleRes
import app.startup.launch
import app.stats2.ResortNames
import app.tasks.SelectResortTask
import app.util4.closeScreen
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentCreateManualBinding
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import java.time.Instant
import java.time.LocalTime

// kind: 0 = resort id picked, 1 = date picked (epoch millis), 2 = render state, else = open the date picker
class CreateManualUpdater(private val fragment: CreateManualFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val resortId = arg as String
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = SelectResortTask(viewModel, resortId, null))
            }
            1 -> {
                val millis = arg as Long
                val viewModel = fragment.viewModel
                val instant = Instant.ofEpochMilli(millis)
                viewModel.setState(TimestampStateUpdater(1, instant))
                // Mavericks runs withState after pending setState calls, so the action sees the
                // state that already holds the new date.
                viewModel.withState(CreateManualActions(viewModel, 0))
            }
            2 -> {
                val state = arg as CreateManualState
                // Destructuring is positional: the skipped slots are equipmentType, onlineResorts
                // and visitedResorts, so reordering the state's constructor changes what each name
                // here holds.
                val (date, startTime, endTime, _, sportType, allowResortSelection, location, _, _, isValid, offsetResponse, newActivityId) = state
                (fragment.binding as FragmentCreateManualBinding?)?.apply {
                    // A null field sets null text, which clears the input.
                    dateInput.setText(date?.let(CreateManualFragment.dateFormatter::format))

                    // Hour and minute become a LocalTime, so 9 and 5 format as 9:05 in the
                    // fragment's time style.
                    timeStartInput.setText(startTime?.let {
                        fragment.slopesTimeFormatter.formatTime(LocalTime.of(it.hour, it.minute), false)
                    })

                    timeEndInput.setText(endTime?.let {
                        fragment.slopesTimeFormatter.formatTime(LocalTime.of(it.hour, it.minute), false)
                    })

                    sportTypeInput.setText(sportType?.let { fragment.getString(it.titleRes) })

                    // When resort selection is disallowed, the field shows a fixed unavailable
                    // message and the layout is disabled.
                    resortInput.setText(if (allowResortSelection) {
                        location?.let { ResortNames.getNameFor(it.location, fragment.languageManager) }
                    } else fragment.getString(R.string.functionality_unavailable))
                    resortInputLayout.isEnabled = allowResortSelection
                }

                // Save stays disabled while either request is loading, so a second save can't
                // start mid-request.
                fragment.saveMenuItem?.setEnabled(isValid && offsetResponse !is Loading && newActivityId !is Loading)

                if (newActivityId is Success) closeScreen(fragment)

                // Errors are reported only once
                if (!fragment.dirty) {
                    if (offsetResponse is Fail) {
                        fragment.showSnackbar(R.string.error_generic, 0)
                    }
                    if (newActivityId is Fail) {
                        fragment.showSnackbar(R.string.error_new_activity, 0)
                    }
                    // Set on the first pass whether or not a failure was shown, so later passes
                    // show no snackbar while it stays true.
                    fragment.dirty = true
                }
            }
            else -> {
                val state = arg as CreateManualState
                val builder = DatePickerBuilder(com.google.android.material.datepicker.F_2())
                val constraints = com.google.android.material.datepicker.a_2()
                val todayMillis = com.google.android.material.datepicker.H_2.d().timeInMillis
                constraints.e = com.google.android.material.datepicker.h_2(todayMillis)
                builder.calendarConstraints = constraints.a()
                // Preselects the stored date, or now when none is set, as epoch millis.
                builder.selection = (state.date ?: Instant.now()).toEpochMilli()
                val picker = builder.build()
                // The wrapped kind-1 updater casts its argument to Long, so the selection must
                // arrive as epoch millis.
                picker.J0.add(PickerSelectionListener(0, CreateManualUpdater(fragment, 1)))
                picker.show(fragment.parentFragmentManager, null)
            }
        }
    }
}
