package app.factory

import android.annotation.SuppressLint
import android.app.Notification
import androidx.core.app.NotificationManagerCompat

/** Posting a built notification, under the name the beacon tracker's alert calls. */
object ActivityFactory {
    /** Posts [notification] under [id]; callers check the notification permission first. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun show(manager: NotificationManagerCompat, id: Int, notification: Notification) {
        manager.notify(id, notification)
    }
}
