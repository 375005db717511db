package app.dispatch

import store.NotificationIds

/**
 * Rules for notifications the inbox lists: which ones only live on this device and which action
 * kinds run by themselves when a notification is opened from a push or a link.
 */
object NotificationRules {
    /** Action kinds that run on arrival; any other kind waits for the user. */
    val autoRunKinds: Set<String> = setOf("deeplink", "api")

    /** Notifications made on the device are never sent to the server. */
    fun isLocalOnly(notificationId: String): Boolean = NotificationIds.isLocalId(notificationId)
}
