/*
 * Runs one fragment action chosen by caseIndex: turning on location sharing, building a
 * ResortSearchPresenter from the fragment's view models and collaborators, or opening the invite
 * dialog.
 */
package app.trip.ui

import app.flow.suspend.argumentsOf
import app.resort.ResortSearchPresenter
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

class TripFragmentAction(
    private val fragment: UpcomingTripFragment,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            fragment.sharingViewModel().setIsSharingLocation(true)
            Unit
        }
        // Returns the new presenter rather than Unit, unlike the other cases.
        1 -> { ResortSearchPresenter(
            fragment.mapViewModel(),
            fragment.hostActivity(),
            fragment.sharingViewModel(),
            fragment.tripListener,
            fragment.shareDirector,
            fragment.languageManager
        ) }
        else -> {
            val tripId = (fragment.args.value as UpcomingTripFragmentArgs).tripId
            val dialog = InviteToTripFragment()
            dialog.arguments = argumentsOf(InviteToTripArgs(tripId))
            // Shown through childFragmentManager with no tag, so the dialog is tied to this
            // fragment.
            dialog.show(fragment.childFragmentManager, null)
            Unit
        }
    }
}
