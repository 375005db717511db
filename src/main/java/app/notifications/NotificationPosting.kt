package app.notifications

import android.annotation.SuppressLint
import android.app.Notification
import androidx.core.app.NotificationManagerCompat

/**
 * Posts the notification under [id] when the app may post notifications (the user has not turned
 * them off, and on Android 13 and later the permission is granted); otherwise nothing is shown.
 * Returns whether it was posted.
 */
@SuppressLint("MissingPermission")
fun NotificationManagerCompat.postNotification(id: Int, notification: Notification): Boolean {
    if (!areNotificationsEnabled()) return false
    return try {
        notify(id, notification)
        true
    } catch (e: SecurityException) {
        false
    }
}

/** Same as [postNotification]. */
fun NotificationManagerCompat.notifyIfPermitted(id: Int, notification: Notification): Boolean =
    postNotification(id, notification)
