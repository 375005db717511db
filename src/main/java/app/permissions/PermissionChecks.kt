package app.permissions

import android.content.Context
import permissions.areNotificationsEnabled

/** Permission checks of the offline-map dialogs. */
object PermissionChecks {
    /** Whether the app may post notifications (download progress is shown as one). */
    @JvmStatic
    fun canPostNotifications(context: Context): Boolean = context.areNotificationsEnabled
}
