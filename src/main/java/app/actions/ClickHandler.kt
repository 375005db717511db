package app.actions

import android.content.Intent
import android.view.View
import app.permissions.PermissionUtils
import app.sos.ui.LocationPermission
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosProblem

/**
 * A view click listener whose [kind] says what the click does. Kind 11: the SOS sheet's fix button
 * ([target] the problem shown, [argument] the sheet) opens the settings page that fixes it.
 */
class ClickHandler(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            11 -> {
                val problem = target as SosProblem?
                val fragment = argument as SosDialogFragment<*>
                // Nothing opens without a problem to fix or once the sheet is detached.
                val fix = problem?.fix ?: return
                val context = fragment.context ?: return
                // Location switched off for the whole device is fixed in the system's location
                // settings; every other permission state on this app's settings page.
                if (fix == LocationPermission.DEVICE_LOCATION_OFF) {
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } else {
                    PermissionUtils.openAppSettings(context)
                }
            }
            else -> throw IllegalArgumentException("ClickHandler kind $kind")
        }
    }
}
