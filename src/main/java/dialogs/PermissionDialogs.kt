package dialogs

import android.content.Context
import androidx.fragment.app.Fragment
import app.permissions.PermissionUtils
import com.zalmetix.slopes.R

/** The location permission dialogs of the record screen. */
object PermissionDialogs {

    /**
     * Explains why location is wanted in the background; [onAccept] runs (the system request) when
     * the user goes on. Nothing shows once the fragment has no view.
     */
    fun showBackgroundLocationRationale(context: Context, fragment: Fragment, onAccept: () -> Unit) {
        if (fragment.view == null) return
        AlertDialogBuilder(context)
            .setTitle(R.string.background_location_rationale_title)
            .setMessage(R.string.background_location_rationale_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAccept() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Location was declined before: the app's system settings page is where it can be allowed now.
     */
    fun showPermissionSettings(context: Context) {
        AlertDialogBuilder(context)
            .setTitle(R.string.location_permission_denied)
            .setMessage(R.string.location_permission_settings_message)
            .setPositiveButton(R.string.location_permission_open_settings) { _, _ -> PermissionUtils.openAppSettings(context) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
