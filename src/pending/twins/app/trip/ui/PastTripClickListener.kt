/*
 * Maps user actions on the past-trip screen to navigation and sharing. In c, withState reads the
 * fragment view model's state once, takes the stat chosen by kind, and builds an
 * ActionNavToSummary from that stat's activity data, which it passes to A1_2.E. In
 * onMenuItemClick, PopupMenu items are handled: edit builds an ActionNavToEdit and share hands the
 * state to PastTripCallbacks. Every branch of c acts only when its state value is Success, so
 * nothing happens while data is loading or has failed.
 */
package app.trip.ui

import android.view.MenuItem
import android.view.View
import app.epoxy.carousel.ViewBindingHolder
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.google.android.gms.internal.measurement.A1_2
import com.airbnb.mvrx.Success
import viewstate.withState
import androidx.appcompat.widget.PopupMenu

class PastTripClickListener(val fragment: PastTripFragment, val kind: Int) : g0<StatCardViewItem_, ViewBindingHolder>, PopupMenu.OnMenuItemClickListener {
    // kind picks the stat card whose activities open in the summary
    override fun c(model: StatCardViewItem_, viewHolder: ViewBindingHolder, view: View) {
        when (kind) {
            0 -> withState(fragment.viewModel) { state ->
                val activity = state.longestRunActivity
                if (activity is Success) {
                    // The whole loaded list is turned into the array, so every element recorded
                    // for this stat is passed on.
                    A1_2.E(fragment, ActionNavToSummary(activity.value.toTypedArray()))
                }
            }
            1 -> withState(fragment.viewModel) { state ->
                val activity = state.longestDayActivities
                if (activity is Success) {
                    // Only the first element is sent; an empty list makes firstOrNull return null,
                    // and the branch then does nothing.
                    val activityId = activity.value.firstOrNull()
                    if (activityId != null) {
                        A1_2.E(fragment, ActionNavToSummary(arrayOf(activityId)))
                    }
                }
            }
            2 -> withState(fragment.viewModel) { state ->
                val activity = state.tallestRunActivity
                if (activity is Success) {
                    // This follows the same first-element rule as kind 1, so an empty list skips
                    // navigation.
                    val activityId = activity.value.firstOrNull()
                    if (activityId != null) {
                        A1_2.E(fragment, ActionNavToSummary(arrayOf(activityId)))
                    }
                }
            }
            3 -> withState(fragment.viewModel) { state ->
                val activity = state.tallestDayActivities
                if (activity is Success) {
                    // Here the loaded value is a single item, which is wrapped in a one-element
                    // array.
                    A1_2.E(fragment, ActionNavToSummary(arrayOf(activity.value)))
                }
            }
            4 -> withState(fragment.viewModel) { state ->
                val activity = state.tallestClimbActivity
                if (activity is Success) {
                    A1_2.E(fragment, ActionNavToSummary(arrayOf(activity.value)))
                }
            }
            // No branch matches 5, so kind 5 falls into else together with any negative value or
            // any value above 7.
            6 -> withState(fragment.viewModel) { state ->
                val activity = state.topSpeedActivity
                if (activity is Success) {
                    A1_2.E(fragment, ActionNavToSummary(arrayOf(activity.value)))
                }
            }
            7 -> withState(fragment.viewModel) { state ->
                val activity = state.peakAltitudeActivity
                if (activity is Success) {
                    // As with kind 0, the full list is passed rather than just its first element.
                    A1_2.E(fragment, ActionNavToSummary(activity.value.toTypedArray()))
                }
            }
            else -> withState(fragment.viewModel) { state ->
                val activity = state.longestClimbActivity
                if (activity is Success) {
                    A1_2.E(fragment, ActionNavToSummary(arrayOf(activity.value)))
                }
            }
        }
    }

    /**
     * Returns true only for the edit and share items, which marks them as handled; any other item
     * id returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_nav_to_edit -> {
                // The edit action takes tripId from the fragment arguments, so it does not wait
                // for any state to load.
                val tripId = fragment.args.value.tripId
                A1_2.E(fragment, ActionNavToEdit(tripId))
                return true
            }
            R.id.action_share -> {
                // Passing PastTripCallbacks with kind 0 as the withState block sends the current
                // PastTripState to its share branch, which shows the dialog only after trip and
                // activities have loaded.
                withState(fragment.viewModel, PastTripCallbacks(fragment, 0))
                return true
            }
        }
        return false
    }
}
