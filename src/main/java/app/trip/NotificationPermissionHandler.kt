package app.trip

import android.Manifest
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

/**
 * Kind 0 asks for the notification permission when the result is true,
 * any other kind hands a map inset to the fragment's map, if there is one.
 */
class NotificationPermissionHandler(val fragment: UpcomingTripFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // arg is the check result; a false result does nothing.
                if (arg as Boolean) {
                    fragment.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            else -> throw IllegalArgumentException("NotificationPermissionHandler has no kind $kind")
        }
    }
}
