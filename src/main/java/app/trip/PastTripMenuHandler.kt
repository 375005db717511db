/*
 * Turns clicks on the past-trip stat cards and on the trip's popup menu into navigation. The
 * override d reads the view model state once through withState. It picks the state field that
 * matches the actionType given at construction and opens the summary screen with the activity ids
 * that field holds. onMenuItemClick either opens the craft-trip screen for the fragment's trip or
 * passes the current state to a PastTripResultHandler, which builds the share dialog. No state is
 * kept between calls, so each click reads the state afresh.
 */
package app.trip

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.navigation.safeNavigate
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.f0_2
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.PastTripFragmentDirections
import com.zalmetix.slopes.ui.trip.PastTripState

/**
 * Handles menus and card clicks on [PastTripFragment]
 */
class PastTripMenuHandler(private val fragment: PastTripFragment, private val actionType: Int)
    : f0_2<StatCardViewItem_, CardBindingHolder>, PopupMenu.OnMenuItemClickListener {

    override fun d(
        model: StatCardViewItem_,
        holder: CardBindingHolder,
        clickedView: View
    ) {
        // Each branch navigates only when its field is Success; while the field is loading, failed
        // or not yet requested, the click does nothing.
        when (actionType) {
            0 -> withState(fragment.viewModel) { state: PastTripState ->
                val activity = state.longestRunActivity
                if (activity is Success) {
                    fragment.safeNavigate(
                        PastTripFragmentDirections.actionNavToSummary(arrayOf(activity()))
                    )
                }
            }
            // The whole list is passed, so the summary opens with every activity of that day, for
            // example three ids for a three-run day.
            1 -> withState(fragment.viewModel) { state: PastTripState ->
                val activities = state.longestDayActivities
                if (activities is Success) {
                    fragment.safeNavigate(
                        PastTripFragmentDirections.actionNavToSummary(activities().toTypedArray())
                    )
                }
            }
            // This field holds a list, but only its first id is used; an empty list skips
            // navigation.
            2 -> withState(fragment.viewModel) { state: PastTripState ->
                val activities = state.tallestClimbActivity
                if (activities is Success) {
                    activities().firstOrNull()?.let { activityId ->

                        fragment.safeNavigate(
                            PastTripFragmentDirections.actionNavToSummary(arrayOf(activityId))
                        )

                    }
                }
            }
            // Same rule as the tallest climb: only the first id is used, and an empty list does
            // nothing.
            3 -> withState(fragment.viewModel) { state: PastTripState ->
                val activities = state.longestClimbActivity
                if (activities is Success) {
                    activities().firstOrNull()?.let { activityId ->

                        fragment.safeNavigate(
                            PastTripFragmentDirections.actionNavToSummary(arrayOf(activityId))
                        )

                    }
                }
            }
            4 -> withState(fragment.viewModel) { state: PastTripState ->
                val activity = state.peakAltitudeActivity
                if (activity is Success) {
                    fragment.safeNavigate(
                        PastTripFragmentDirections.actionNavToSummary(arrayOf(activity()))
                    )
                }
            }
            5 -> withState(fragment.viewModel) { state: PastTripState ->
                val activity = state.topSpeedActivity
                if (activity is Success) {
                    fragment.safeNavigate(
                        PastTripFragmentDirections.actionNavToSummary(arrayOf(activity()))
                    )
                }
            }
            // Value 6, and any value other than 0 to 5 and 7, falls to the else branch below,
            // which opens the tallest day's activities.
            7 -> withState(fragment.viewModel) { state: PastTripState ->
                val activity = state.tallestRunActivity
                if (activity is Success) {
                    fragment.safeNavigate(
                        PastTripFragmentDirections.actionNavToSummary(arrayOf(activity()))
                    )
                }
            }
            else -> withState(fragment.viewModel) { state: PastTripState ->
                val activities = state.tallestDayActivities
                if (activities is Success) {
                    fragment.safeNavigate(
                        PastTripFragmentDirections.actionNavToSummary(activities().toTypedArray())
                    )
                }
            }
        }
    }

    /**
     * Returns true for the two handled ids and false for any other id, which stays unhandled here.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_craft_trip -> {
            // The trip id comes from the fragment's navigation args; the second argument is passed
            // as null.
            fragment.safeNavigate(
                PastTripFragmentDirections.actionNavToCraftTrip(fragment.args.tripId, null)
            )
            true
        }

        R.id.menu_share_trip -> {
            // withState calls the handler once with the current PastTripState; with action type 0
            // the handler shows the share dialog, or shows nothing if the trip or its activities
            // have not loaded.
            withState(fragment.viewModel, PastTripResultHandler(fragment, 0))
            true
        }

        else -> false
    }
}
