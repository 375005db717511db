/*
 * Reads and writes notification rows through the driver inherited from ActivityDatabase.
 * notificationAdapter converts between column values and the Instant and action-list fields, in
 * one direction when writing and in the other when reading. insertNotification and
 * clearPendingRead both notify listeners on the "notification" table, so a query built by
 * selectNotificationById that is being observed can re-run after either write.
 */
package app.activity3

import java.time.Instant
import notification.Notification
import runtime.Query
import sql.SqlDriver
import transacter.ActivityDatabase

internal class NotificationQueries2(
    driver: SqlDriver,
    private val notificationAdapter: Notification.Adapter,
) : ActivityDatabase(driver) {
    /**
     * Columns are read by position 0 to 13, in the same order insertNotification binds them. Each
     * column read with !! throws if the row holds null there. The nullable columns (1, 6, 8 and 10
     * to 12) map to null, and a null timestamp skips its adapter entirely.
     */
    fun selectNotificationById(id: String): Query<Notification> = SelectNotificationById(this, id) { cursor ->
        Notification(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getBoolean(5)!!,
            cursor.getLong(6)?.let { notificationAdapter.read_atAdapter.decode(it) },
            notificationAdapter.createdAdapter.decode(cursor.getLong(7)!!),
            cursor.getLong(8)?.let { notificationAdapter.updatedAdapter.decode(it) },
            notificationAdapter.actionsAdapter.decode(cursor.getString(9)!!),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12),
            cursor.getBoolean(13)!!,
        )
    }

    /**
     * OR REPLACE makes this an upsert: when a row would conflict on a unique key such as an
     * existing id, that row is replaced by these values instead of the insert failing.
     */
    fun insertNotification(
        id: String,
        version: String?,
        type: String,
        title: String,
        body: String,
        read: Boolean,
        read_at: Instant?,
        created_at: Instant,
        updated: Instant?,
        actions: List<Any?>,
        subject_type: String?,
        subject_id: String?,
        image_url: String?,
        pending_read: Boolean,
    ) {
        driver.execute(
            identifier = 1975311060,
            sql = """
                |INSERT OR REPLACE INTO notification(
                |    id,
                |    version,
                |    type,
                |    title,
                |    body,
                |    read,
                |    read_at,
                |    created_at,
                |    updated_at,
                |    actions,
                |    subject_type,
                |    subject_id,
                |    image_url,
                |    pending_read
                |)
                |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
        ) {
            bindString(0, id)
            bindString(1, version)
            bindString(2, type)
            bindString(3, title)
            bindString(4, body)
            bindBoolean(5, read)
            // A null read_at or updated binds null without calling the adapter. A present Instant
            // is encoded to a Long by its adapter.
            bindLong(6, read_at?.let { notificationAdapter.read_atAdapter.encode(it) })
            bindLong(7, notificationAdapter.createdAdapter.encode(created_at))
            bindLong(8, updated?.let { notificationAdapter.updatedAdapter.encode(it) })
            bindString(9, notificationAdapter.actionsAdapter.encode(actions))
            bindString(10, subject_type)
            bindString(11, subject_id)
            bindString(12, image_url)
            bindBoolean(13, pending_read)
        }
        // The identifier passed here matches the one given to execute, and listeners registered on
        // "notification" are told the table changed.
        notifyQueries(1975311060) { emit ->
            emit("notification")
        }
    }

    /**
     * Clears the pending-read flag for one id. An unknown id updates no row, but listeners are
     * still notified.
     */
    fun clearPendingRead(id: String) {
        driver.execute(
            identifier = 190534788,
            sql = """
                |UPDATE notification
                |SET pending_read = 0
                |WHERE id = ?
            """.trimMargin(),
        ) {
            bindString(0, id)
        }
        notifyQueries(190534788) { emit ->
            emit("notification")
        }
    }
}
