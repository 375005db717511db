package app.trip

import android.Manifest
import app.map3.MapInset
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
            else -> {
                val inset = arg as MapInset
                // Nothing happens when the fragment has no map entry.
                fragment.mapEntry?.applyInset(inset)
            }
        }
    }
}
