/*
 * Handles a dialog button click for the upcoming-trip fragment, with the action chosen by kind.
 * Kind 0 requests the notification permission, and kind 1 runs a view-model job on IoDispatcher
 * and reduces its result with UpcomingTripStateReducer. Any other kind turns on beacon sharing,
 * refreshes it and asks for alerts.
 */
package app.trip.ui

import android.content.DialogInterface

import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

import app.coroutines.IoDispatcher
import app.jobs.ViewModelJob
import app.rx.RxCoroutines

class TripDialogClickListener(
  val fragment: UpcomingTripFragment,
  val kind: Int,
) : DialogInterface.OnClickListener {
    /**
     * The pressed button and the dialog instance are ignored, so kind alone decides the action. A
     * fragment without a context skips the beacon branch entirely.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            0 -> fragment.notificationPermissionLauncher.launch(
                "android.permission.POST_NOTIFICATIONS"
            )
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.execute(
                    RxCoroutines.single(IoDispatcher, ViewModelJob(viewModel, null, 20)),
                    UpcomingTripStateReducer(13),
                )
            }
            else -> fragment.context?.let { context ->
                fragment.beaconPlugin.enableSharing(true)
                fragment.beaconPlugin.refresh()
                fragment.beaconPlugin.promptForAlerts(context, BeaconListener(fragment, 1))
            }
        }
    }
}
