package R

import android.app.NotificationManager
import android.content.Context

/** The system notification manager of [context], as the settings screen reads it ([b]). */
class B_2(context: Context) {
    @JvmField
    val b: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

/** Notification checks of newer Android versions than this build is compiled against. */
object w {
    /**
     * Whether the app may post promoted (live update) notifications: NotificationManager's
     * canPostPromotedNotifications (Android 16, API 36). Call it on API 36 and above only.
     */
    @JvmStatic
    fun a(manager: NotificationManager): Boolean =
        NotificationManager::class.java.getMethod("canPostPromotedNotifications").invoke(manager) as Boolean
}
