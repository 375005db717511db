package app.deeplink

import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.c_2

/** Result callbacks for [HomeScreen] requests; each first dismisses the progress snackbar. */
class ResponseHandler(
    val snapshotRef: Snackbar?,
    val target: HomeScreen,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // value must be a Trip; the cast throws for anything else.
            0 -> {
                val trip = value as Trip
                snapshotRef?.dismiss()
                val id = trip.id
                // Chooses between the past trip's and the upcoming trip's screens (tripDetailFragment and
                // splitTripFragment) in the main graph.
                if (c_2.A(trip)) {
                    target.navigateTo(
                        R.id.main_navigation,
                        PastTripNavAction(id),
                        R.id.pastTripFragment,
                    )
                } else {
                    target.navigateTo(
                        R.id.main_navigation,
                        UpcomingTripNavAction(id),
                        R.id.upcomingTripFragment,
                    )
                }
            }
            1 -> {
                snapshotRef?.dismiss()
                // The -1 passed here and 0 in the error branch are the snackbar durations.
                target.createSnackbarRes(R.string.link_peers_success, Snackbar.LENGTH_SHORT)
            }
            else -> {
                // Any other kind reports a failed SOS dismiss.
                snapshotRef?.dismiss()
                target.createSnackbarRes(R.string.sos_dismiss_failed, Snackbar.LENGTH_SHORT)
            }
        }
    }
}
