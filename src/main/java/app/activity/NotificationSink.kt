package app.activity

import com.zalmetix.slopes.vo.NotificationData
import java.time.Instant

interface NotificationSink {
    /**
     * force is false unless a caller passes it.
     */
    fun storeNotification(api: NotificationData, force: Boolean = false)
    /**
     * at defaults to the moment of the call.
     */
    fun markRead(notificationId: String, at: Instant = Instant.now())
    fun isNotificationStored(notificationId: String): Boolean
    /** Every stored notification, again on each change (the guide home shows them). */
    fun notificationsFlow(): kotlinx.coroutines.flow.Flow<List<com.zalmetix.slopes.db.Notification>>
    /** Forgets that a read taken here waits for the server: the server has it now. */
    fun removeLocalSyncState(notificationId: String)
    /** The notifications read here whose read the server has not taken yet. */
    fun getPendingNotificationIds(): List<String>
    /** Deletes the friend requests [friendId] sent, once the two are friends. */
    fun deleteFriendRequests(friendId: String)
    /** Removes a notification the server no longer has. */
    fun delete(notificationId: String)
}
