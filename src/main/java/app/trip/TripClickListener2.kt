/*
 * Handles taps from the trip screens in one of two ways, chosen by branch. Branch 0 opens the
 * tapped resort from the upcoming-trip fragment. Any other branch closes a dialog and then runs a
 * button's action.
 */
package app.trip

import android.view.View
import com.zalmetix.slopes.db.Resort
import app.deeplink.ResortNavAction
import app.dialogs.ButtonItem
import android.app.Dialog
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

class TripClickListener2(
    val branch: Int,
    val payload: Any?,
    val target: Any?
): View.OnClickListener {
    override fun onClick(v: View) {
        when (branch) {
            0 -> (target as UpcomingTripFragment).run {
                // A null resort means the tap does nothing, so a row with no resort data stays
                // inert.
                val resort = payload as Resort?
                if (resort != null) {
                    uiCoordinator.navigateWithDirections(
                        R.id.action_view_resort,
                        ResortNavAction(resort.id, "", null, null, false),
                        R.id.upcomingTripFragment,
                        true
                    )
                }
            }
            else -> {
                val dialog = payload as Dialog
                val item = target as ButtonItem
                // The dialog is dismissed before the action runs, so anything the action opens is
                // not shown behind or closed with this dialog.
                dialog.dismiss()
                item.action()
            }
        }
    }
}
