package app.deeplink

import app.db.Trip
import app.log.AppLog
import app.media.ShareHelper
import app.util4.CommonUtils
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar

/** Dismisses the progress snackbar and acts on the result of a request started by [RouteHost]. */
class FamilyInviteCallback(
    val progress: Snackbar?,
    val host: RouteHost,
    val kind: Int,
) : (Any?) -> Any {
    /**
     * kind fixes what p1 must be: a Trip for 0, a url String for 2, a Throwable for 3, a Boolean
     * for 4 and up. Kind 1 ignores it. Every branch dismisses the progress snackbar first.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val trip = p1 as Trip
                progress?.dismiss()
                val tripId = trip.id
                // Expired trips open the past-trip report; all others open the upcoming trip
                // screen.
                if (CommonUtils.isExpired(trip)) {
                    host.navigateWithDirections(R.id.main_navigation, PastTripNavAction(tripId), R.id.pastTripFragment, false)
                } else {
                    host.navigateWithDirections(R.id.main_navigation, NavToUpcomingTripAction(tripId), R.id.upcomingTripFragment, false)
                }
            }

            1 -> {
                progress?.dismiss()
                host.showSnackbar(R.string.family_invite_failed, Snackbar.LENGTH_SHORT)
            }

            2 -> {
                val url = p1 as String
                progress?.dismiss()
                // With no activity, the share sheet is skipped without notice.
                host.activity?.let { ShareHelper.shareUrl(it, url) }
            }

            3 -> {
                val e = p1 as Throwable
                progress?.dismiss()
                host.showSnackbar(R.string.error_family_invite_url, Snackbar.LENGTH_LONG)
                AppLog.log.d(e, "Failed to get family invite URL")
            }

            else -> {
                // The cast only checks the type; the value itself is unused.
                p1 as Boolean
                progress?.dismiss()
                host.showSnackbar(R.string.family_already_shared, Snackbar.LENGTH_SHORT)
            }
        }
        return Unit
    }
}
