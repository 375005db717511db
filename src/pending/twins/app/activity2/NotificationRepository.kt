/*
 * Reads and updates the read state of notifications through NotificationQueries and its SQL
 * driver. isRead runs its lookup inside a transaction and casts the result to Boolean.
 * observeUnreadCount exposes a flow of the number of unread rows, mapped on the IO dispatcher.
 * markRead writes the read flags, notifies listeners and then gives ids with a local prefix extra
 * handling.
 */
package app.activity2

import db.MarkReadBinder
import app.activity3.NotificationQueries
import db.QueryMappers
import flows.MappedFlow
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import lambdas.CapturedCall
import sql.QueryFactory
import sql.QueryFlows
import sql.SqlDriver
import sql.TransacterHelper
import util.Ids
import librarymembers.*

/**
 * Notification repository implementation.
 */
public class NotificationRepository(
    val database: NotificationQueries,
) : NotificationActions {
    override fun isRead(notificationId: String): Boolean {
        return TransacterHelper.transactionWithResult(database, CapturedCall(18, this, notificationId)) as Boolean
    }

    override fun observeUnreadCount(): MappedFlow {
        // The query is registered on the notification table, so changes announced for that table
        // can re-run the count.
        val unreadCount = QueryFlows.asFlow(
            QueryFactory.create(
                -1722976548,
                arrayOf("notification"),
                database.driver as SqlDriver,
                "Notification.sq",
                "unreadCount",
                "SELECT COUNT(*) FROM notification WHERE read = 0",
                QueryMappers(5),
            ),
        )
        return MappedFlow(QueryFlows.mapToOne(unreadCount, Dispatchers.IO), 3)
    }

    // The read = 0 condition leaves already read rows untouched, so repeated calls keep the
    // read_at of the first call; pending_read is set together with read.
    override fun markRead(id: String, instant: Instant?) {
        (database.driver as SqlDriver).execute(
            -1125983417,
            "UPDATE notification\nSET read = 1,\n    read_at = ?,\n    pending_read = 1\nWHERE id = ? AND read = 0",
            MarkReadBinder(instant, id, database),
        )
        database.notifyQueries(-1125983417, QueryMappers(13))

        // This step runs whether or not the update changed a row.
        if (Ids.hasLocalPrefix(id)) {
            database.handleLocalId(id)
        }
    }
}
