/*
 * Picks one of several small behaviours by caseId and runs it on the input, with captured holding
 * the value that behaviour closes over. invoke casts captured and input to the types the chosen
 * case expects. Depending on the case, it returns a changed copy of an edit, summary or timeline
 * state, a Boolean match, a mapped list, or Unit after acting on views, an XML node, a dialog or a
 * dispatch function. Callers must pair caseId with matching captured and input types, because a
 * wrong pairing makes a cast fail at run time.
 */
package app.export

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.activity.ResortLookup
import app.bridge2.Failure
import app.db.Season
import app.edit.EditActivityState
import app.edit.ParcelableItems
import app.logbook.timeline.PlaybackSpeed
import app.logbook.timeline.PlaybackState
import app.logbook.timeline.TimelineState
import app.pass.CollectiveInfo
import app.pass.DayItem
import app.summary.OverallSummaryState
import com.zalmetix.slopes.databinding.FragmentTimelineBinding
import android.text.InputType
import android.widget.EditText
import app.cancel.OneArgFunction
import app.db.Action
import app.db.ActivityAdapters
import app.db.DispatchFunction
import app.dialog.AlertDialogBuilder
import app.library.DialogClickListener
import app.location.BarometerReading
import app.logging.AppLog
import app.pass.PassValueCalculatorState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.maps.CameraOptions
import org.redundent.kotlin.xml.Node

class LambdaFunction(@JvmField val caseId: Int, @JvmField val captured: Any?) : OneArgFunction {
    
    /**
     * The suppression covers the unchecked cast of input to List<DayItem> in case 23, which cannot
     * be checked at run time because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(input: Any?): Any? = when (caseId) {
        // These kinds have no behaviour here and fail straight away, just like ids that fall
        // through to else.
        0, 2, 3, 4, 5, 6, 7, 10, 12, 13, 14, 16, 17, 18, 19, 20, 21, 28 -> throw IllegalArgumentException("LambdaFunction has no kind ${caseId}")
        8 -> run {
            val edits = captured as ParcelableItems
            val state = input as EditActivityState
             // Appends the captured edits to any existing ones, treating null as empty, and
             // enables undo, since a new edit is now there to undo.
             state.copy(timelineEdits = state.timelineEdits.orEmpty() + edits, canUndoTimelineEdit = true)
        }
        9 -> run {
            val exception = captured as IllegalStateException
            val state = input as EditActivityState
            state.copy(
                    saved = Failure(null, exception)
            )
        }
        11 -> run {
            val old = captured as ResortLookup
            val new = input as ResortLookup
            // Works as a predicate: two lookups match when their ids are equal, whatever their
            // other fields hold.
            new.id == old.id
        }
        15 -> run {
            val selected = captured as Season
            val summary = input as OverallSummaryState
            summary.copy(compareSeason = selected)
        }
        23 -> run {
            val collectiveInfo = captured as CollectiveInfo
            val items = input as List<DayItem>
            // A day is checked when any of its location ids is among the collective's resort ids,
            // so locationIds [3, 7] with resortIds {7} gives checked, and a day with no location
            // ids is never checked.
            items.map { item ->
                DayItem.withChecked(item, item.locationIds.any { it in collectiveInfo.resortIds })
            }
        }
        24 -> run {
            val binding = captured as FragmentTimelineBinding
            val marginEnd = input as Int
            // Only the end margin of the play/pause button changes, and the branch yields Unit.
            binding.playPauseButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.marginEnd = marginEnd
            }
        }
        25 -> run {
            val playbackSpeed = captured as PlaybackSpeed
            val state = input as TimelineState
            state.copy(
                    playbackSpeed = playbackSpeed
            )
        }
        26 -> run {
            val newState = captured as PlaybackState
            val state = input as TimelineState
            state.copy(
                    playbackMode = newState
            )
        }
        1 -> run {
            val action = captured as Action
            val builder = input as Node

            // The style reference is built from the action type, so a rawValue of "lift" gives
            // "#liftLine".
            builder.addStyleUrl("#${action.type.rawValue}Line")
            Unit
        }
        22 -> run {
            val fragment = captured as PassValueCalculatorFragment
            val state = input as PassValueCalculatorState
            // If the fragment has no context, the branch ends here with Unit and shows no dialog.
            val context = fragment.context ?: return@run
            val resources = context.resources

            val costInput = EditText(context)
            costInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            with (costInput) {
                val cost = state.cost
                // Whole costs are shown without a decimal part, so 12.0 shows as "12" while 12.5
                // stays "12.5".
                setText(if (cost == cost.toLong().toDouble()) "${cost.toLong()}" else "$cost")
            }

            val inputWrapper = TextInputLayout(context, null).apply {
                // Horizontal and top padding come from dimension resources, and the bottom padding
                // is zero.
                setPadding(
                        resources.getDimensionPixelSize(R.dimen.spacing_xl),
                        resources.getDimensionPixelSize(R.dimen.spacing_m),
                        resources.getDimensionPixelSize(R.dimen.spacing_xl),
                        0
                )
                hint = fragment.getString(R.string.edit_friend_cost_hint)
                addView(costInput)
            }

            with (AlertDialogBuilder(context, 0)) {
                setTitle(R.string.edit_friend_cost_title)
                setMessage(R.string.edit_friend_cost_message)
                setView(inputWrapper)
                // The positive button's listener gets the input field and the fragment, so it can
                // read the text the user typed after the dialog closes.
                setPositiveButton(R.string.generic_done, DialogClickListener(6, costInput, fragment))
                setNegativeButton(android.R.string.cancel, null)
                create()
            }.show()
        }
        27 -> run {
            val map = captured as DispatchFunction
            val cameraOptions = input as CameraOptions
            // Passes the camera options on to the captured function, and the branch returns Unit
            // whatever that call returns.
            map.invoke(cameraOptions)
            Unit
        }
        // Any other kind would be the barometer branch (the altitude reference reset on inaccurate readings); no
        // caller builds it, so it throws.
        else -> throw IllegalArgumentException("LambdaFunction has no kind ${caseId}")
    }
}
