package app.activity

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import com.zalmetix.slopes.vo.NotificationData
import db.DatabaseNotificationQueries
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class NotificationStore(
    private val database: DatabaseNotificationQueries,
) : NotificationSink {
    /**
     * executeAsOne throws if the query returns no row.
     */
    override fun isNotificationStored(notificationId: String): Boolean =
        database.transactionWithResult {
            database.isNotificationStored(notificationId).executeAsOne()
        }

    /**
     * The count is narrowed to Int and emitted again on each change to the queried rows.
     */
    fun getUnreadCount(): Flow<Int> =
        database.unreadCount().asFlow().mapToOne(Dispatchers.IO).map { it.toInt() }

    /**
     * No transaction is opened here, so a linked id runs two separate statements.
     */
    fun markAsRead(id: String, now: Instant) {
        database.markAsRead(now, id)
        // some ids carry further rows that are marked read as well
        if (NotificationIds.isLinked(id)) {
            database.markLinkedAsRead(id)
        }
    }

    fun deleteFriendRequests(senderId: String) {
        database.deleteFriendRequestsBySender(senderId)
    }

    override fun storeNotification(api: NotificationData, force: Boolean) {
        database.transaction {
            database.insertNotification(api, force)
        }
    }

    /**
     * A single transaction marks the notification and any linked rows read together or not at all.
     */
    override fun markRead(notificationId: String, at: Instant) {
        database.transaction {
            markAsRead(notificationId, at)
        }
    }
}
