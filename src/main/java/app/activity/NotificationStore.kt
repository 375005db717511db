package app.activity

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import com.zalmetix.slopes.vo.NotificationData
import db.DatabaseNotificationQueries
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The inbox in the database: notifications as the server sends them, and the reads taken on this
 * device.
 */
class NotificationStore(
    val database: DatabaseNotificationQueries,
) : NotificationSink {
    /** The notification queries under the name the merch unlock writes its local notice through. */
    val notificationQueries: DatabaseNotificationQueries get() = database

    /** Whether the stored notification is read; false when none is stored under [notificationId]. */
    fun isRead(notificationId: String): Boolean =
        database.transactionWithResult {
            database.selectById(notificationId).executeAsOneOrNull()?.read ?: false
        }

    /** [getUnreadCount] (the account screen's badge). */
    fun observeUnreadCount(): Flow<Int> = getUnreadCount()

    /**
     * executeAsOne throws if the query returns no row.
     */
    override fun isNotificationStored(notificationId: String): Boolean =
        database.transactionWithResult {
            database.existsForId(notificationId).executeAsOne()
        }

    /**
     * The count is narrowed to Int and emitted again on each change to the queried rows.
     */
    fun getUnreadCount(): Flow<Int> =
        database.unreadCount().asFlow().mapToOne(Dispatchers.IO).map { it.toInt() }

    /** Every notification, newest first, emitted again on each change (the logbook's inbox reads it). */
    fun notifications(): Flow<List<com.zalmetix.slopes.db.Notification>> =
        database.selectAll().asFlow().mapToList(Dispatchers.IO)

    override fun notificationsFlow(): Flow<List<com.zalmetix.slopes.db.Notification>> = notifications()

    /**
     * Marks an unread notification read at [now]; it stays pending until the server accepts the
     * read. No transaction is opened here.
     */
    fun markAsRead(id: String, now: Instant) {
        database.markAsRead(now, id)
    }

    /**
     * Stores the server's notification. A read taken here that the server has not accepted yet
     * (pending) is kept unless [force] is set.
     */
    override fun storeNotification(api: NotificationData, force: Boolean) {
        database.transaction {
            val stored = database.selectById(api.identifier).executeAsOneOrNull()
            val keepLocalRead = !force && stored != null && stored.pending_read
            database.insertOrReplace(
                id = api.identifier,
                version = api.version,
                type = api.type,
                title = api.title,
                body = api.body,
                read = if (keepLocalRead) stored.read else api.read,
                read_at = if (keepLocalRead) stored.read_at else api.readAt,
                created_at = api.createdAt,
                updated_at = api.updatedAt,
                actions = api.actions,
                subject_type = api.subjectType,
                subject_id = api.subjectId,
                image_url = api.imageUrl,
                pending_read = keepLocalRead,
            )
        }
    }

    override fun removeLocalSyncState(notificationId: String) {
        database.clearPendingRead(notificationId)
    }

    override fun getPendingNotificationIds(): List<String> = database.selectPendingReadIds().executeAsList()

    /** A friend request is a notification of type friend_request whose subject is the sender. */
    override fun deleteFriendRequests(friendId: String) {
        database.deleteByTypeAndSubject("friend_request", friendId)
    }

    /** Removes a notification the server no longer has. */
    override fun delete(notificationId: String) {
        database.deleteById(notificationId)
    }

    /**
     * A single transaction marks the notification read.
     */
    override fun markRead(notificationId: String, at: Instant) {
        database.transaction {
            markAsRead(notificationId, at)
        }
    }
}
