/*
 * Produces one of two results for the upcoming-trip fragment, chosen by kind: a TripPresenter
 * built from the fragment's own services, or the invite dialog shown for the current trip.
 */
package app.trip

import app.bridge2.createArgs
import app.presenters.TripPresenter
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

/**
 * Kind 0 creates the trip presenter, any other kind shows the invite dialog.
 */
class UpcomingTripAction(val fragment: UpcomingTripFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> TripPresenter(
                    fragment.mapStyleManager,
                    fragment.userSettings,
                    fragment.unitFormatter,
                    fragment.locationProvider,
                    fragment.imageLoader,
                    fragment.languageManager)
            else -> {
                // The dialog receives the trip id through its arguments and is shown in the
                // fragment's child fragment manager without a tag.
                val tripId = fragment.args.tripId
                InviteToTripDialogFragment().apply {
                    arguments = createArgs(InviteToTripArgs(tripId))
                    show(fragment.childFragmentManager, null)
                }
                // Returns Unit so that this branch still fits the Any result.
                Unit
            }
        }
    }
}
