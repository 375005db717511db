package app.deeplink

import app.activity3.Trip
import app.ui.ShareUtils
import app.logging.Logger3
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
                // Chooses between the tripDetailFragment and splitTripFragment start destinations
                // in the trip graph.
                if (c_2.A(trip)) {
                    target.navigateTo(
                        R.id.trip_nav_graph,
                        SplitOverrides(id),
                        R.id.tripDetailFragment,
                    )
                } else {
                    target.navigateTo(
                        R.id.trip_nav_graph,
                        HighlightsFragment(id),
                        R.id.splitTripFragment,
                    )
                }
            }
            1 -> {
                snapshotRef?.dismiss()
                // The -1 passed here and 0 in the error branch are the snackbar durations.
                target.createSnackbarRes(R.string.link_peers_success, -1)
            }
            // showFamilyShareSheet
            2 -> {
                val share = value as String
                snapshotRef?.dismiss()
                // The snackbar is dismissed even when the activity is gone and the share sheet is
                // skipped.
                val act = target.activity ?: return
                ShareUtils.shareResortUrl(act, share)
            }
            // showFamilyShareSheet error handler
            3 -> {
                val th = value as Throwable
                snapshotRef?.dismiss()
                target.createSnackbarRes(R.string.share_intent_error, 0)
                Logger3.logger.error(th, "Failed to get family invite URL")
            }
            else -> {
                // Any kind other than 0 to 3 reports a failed SOS dismiss.
                snapshotRef?.dismiss()
                target.createSnackbarRes(R.string.sos_dismiss_failed, -1)
            }
        }
    }
}
