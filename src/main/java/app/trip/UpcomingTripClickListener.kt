package app.trip

import android.content.DialogInterface
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

/**
 * Dialog button listener of the upcoming trip screen: kind 0 runs a view model job on the IO dispatcher,
 * any other kind enables the beacon plugin and then checks the notification permission.
 */
class UpcomingTripClickListener(val fragment: UpcomingTripFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> throw IllegalArgumentException("UpcomingTripClickListener has no kind 0")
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
