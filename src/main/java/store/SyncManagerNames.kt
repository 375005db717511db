package store

import app.activity.ApiException

/** Ids of the notifications the inbox keeps. */
object NotificationIds {
    /** Notifications made on this device (ids "local:...") never reach the server. */
    fun isLocalId(notificationId: String): Boolean = notificationId.startsWith("local:")
}

/** The sync request could not be made (no network, a broken reply, ...); the message says why. */
class SyncRequestException(message: String?) : ApiException(message)
