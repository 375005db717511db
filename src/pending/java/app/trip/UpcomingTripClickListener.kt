package app.trip

import android.content.DialogInterface
import app.async.asyncFlow
import app.jobs.ViewModelJob
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import kotlinx.coroutines.Dispatchers

/**
 * Dialog button listener of the upcoming trip screen: kind 0 runs a view model job on the IO dispatcher,
 * any other kind enables the beacon plugin and then checks the notification permission.
 */
class UpcomingTripClickListener(val fragment: UpcomingTripFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                // The job runs on Dispatchers.IO, off the main thread, and the pressed button
                // (which) is ignored.
                viewModel.execute(asyncFlow(Dispatchers.IO, ViewModelJob(viewModel, null, 8)), UpcomingTripReducer(8))
            }
            else -> {
                val beaconPlugin = fragment.beaconPlugin
                // The plugin is enabled and started before the permission check, so it is started
                // whatever the check returns.
                beaconPlugin.setEnabled(true)
                beaconPlugin.start()
                fragment.beaconPlugin.checkNotificationPermission(NotificationPermissionHandler(fragment, 0))
            }
        }
    }
}
