/*
 * Keeps the local inbox in the notification table. Reads go through the shared map function, and
 * each write runs one statement and then calls notifyQueries with the key "notification". Every
 * query here is built with that same key, so any write tells all of them that their results
 * changed. Read state moves in two steps: markAsRead sets read and pending_read together, and
 * clearPendingRead later drops only pending_read, which lets selectPendingReadIds list the reads
 * still to be passed on.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.vo.NotificationAction
import java.time.Instant

/**
 * Queries of the notification table (Notification.sq): the inbox.
 */
public class NotificationQueries(
  driver: SqlDriver,
  private val notificationAdapter: Notification.Adapter,
) : TransacterImpl(driver) {
  /**
   * Only selectAll uses this string. selectById spells the same columns out in its own SQL, so
   * adding a column means changing both queries and map.
   */
  private val columns = "notification.id, notification.version, notification.type, notification.title, " +
      "notification.body, notification.read, notification.read_at, notification.created_at, " +
      "notification.updated_at, notification.actions, notification.subject_type, notification.subject_id, " +
      "notification.image_url, notification.pending_read"

  /**
   * Columns are read by position, so the order must match the select; columns 1, 6, 8, 10, 11 and
   * 12 may be NULL.
   */
  private fun map(cursor: SqlCursor): Notification = Notification(
    cursor.getString(0)!!,
    cursor.getString(1),
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getBoolean(5)!!,
    cursor.getDouble(6)?.let { notificationAdapter.read_atAdapter.decode(it) },
    notificationAdapter.created_atAdapter.decode(cursor.getDouble(7)!!),
    cursor.getDouble(8)?.let { notificationAdapter.updated_atAdapter.decode(it) },
    notificationAdapter.actionsAdapter.decode(cursor.getString(9)!!),
    cursor.getString(10),
    cursor.getString(11),
    cursor.getString(12),
    cursor.getBoolean(13)!!,
  )

  /** Every notification, newest first. */
  public fun selectAll(): Query<Notification> = Query(-1366373101, arrayOf("notification"), driver,
      "Notification.sq", "selectAll",
      "SELECT $columns FROM notification ORDER BY created_at DESC") { map(it) }

  /**
   * The single id is bound at index 0, and each row goes through the same map as selectAll.
   */
  public fun selectById(id: String): Query<Notification> = BoundQuery(-1954604238, arrayOf("notification"),
      driver, "Notification.sq", "selectById",
      """
      |SELECT notification.id, notification.version, notification.type, notification.title, notification.body, notification.read, notification.read_at, notification.created_at, notification.updated_at, notification.actions, notification.subject_type, notification.subject_id, notification.image_url, notification.pending_read FROM notification WHERE id = ?
      """.trimMargin(), 1, { bindString(0, id) }) { map(it) }

  /**
   * EXISTS returns 1 or 0 in one row, so this query always yields exactly one Boolean, false for
   * an unknown id.
   */
  public fun existsForId(id: String): Query<Boolean> = BoundQuery(1419940100, arrayOf("notification"),
      driver, "Notification.sq", "existsForId",
      """
      |SELECT EXISTS(SELECT 1 FROM notification WHERE id = ?)
      """.trimMargin(), 1, { bindString(0, id) }) { cursor -> cursor.getBoolean(0)!! }

  /**
   * The SQL text changes with version because "version = NULL" is never true in SQL, while
   * "version IS NULL" matches a NULL column. With version "v2" the text is "version = ?"; with
   * null it is "version IS ?" and NULL is bound. Since this one method produces two SQL texts, no
   * single fixed identifier is passed.
   */
  public fun existsForVersion(id: String, version: String?): Query<Boolean> = BoundQuery(null,
      arrayOf("notification"), driver, "Notification.sq", "existsForVersion",
      "SELECT EXISTS(SELECT 1 FROM notification WHERE id = ? AND version ${if (version == null) "IS" else "="} ?)",
      2, { bindString(0, id); bindString(1, version) }) { cursor -> cursor.getBoolean(0)!! }

  /**
   * read is compared with 0, the stored form of false, so this lists exactly the ids that
   * unreadCount counts.
   */
  public fun selectUnreadIds(): Query<String> = Query(1049441577, arrayOf("notification"), driver,
      "Notification.sq", "selectUnreadIds", "SELECT id FROM notification WHERE read = 0") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Any nonzero pending_read counts, so these are the reads set by markAsRead and not yet reset by
   * clearPendingRead.
   */
  public fun selectPendingReadIds(): Query<String> = Query(-678182133, arrayOf("notification"), driver,
      "Notification.sq", "selectPendingReadIds", "SELECT id FROM notification WHERE pending_read != 0") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * COUNT always returns one row, and it holds 0 when every notification is read or the table is
   * empty.
   */
  public fun unreadCount(): Query<Long> = Query(-1722976548, arrayOf("notification"), driver,
      "Notification.sq", "unreadCount", "SELECT COUNT(*) FROM notification WHERE read = 0") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * INSERT OR REPLACE swaps out any existing row with the same id, so a re-sent notification
   * overwrites local fields such as read and pending_read.
   */
  public fun insertOrReplace(
    id: String,
    version: String?,
    type: String,
    title: String,
    body: String,
    read: Boolean,
    read_at: Instant?,
    created_at: Instant,
    updated_at: Instant?,
    actions: List<NotificationAction>,
    subject_type: String?,
    subject_id: String?,
    image_url: String?,
    pending_read: Boolean,
  ): QueryResult<Long> {
    val result = driver.execute(1975311060, """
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
        """.trimMargin(), 14) {
      bindString(0, id)
      bindString(1, version)
      bindString(2, type)
      bindString(3, title)
      bindString(4, body)
      bindBoolean(5, read)
      // A null read_at is bound as SQL NULL. The created_at and updated_at times go through their
      // own adapters to the same Double form.
      bindDouble(6, read_at?.let { notificationAdapter.read_atAdapter.encode(it) })
      bindDouble(7, notificationAdapter.created_atAdapter.encode(created_at))
      bindDouble(8, updated_at?.let { notificationAdapter.updated_atAdapter.encode(it) })
      bindString(9, notificationAdapter.actionsAdapter.encode(actions))
      bindString(10, subject_type)
      bindString(11, subject_id)
      bindString(12, image_url)
      bindBoolean(13, pending_read)
    }
    // In a transaction, notifyQueries holds the table key until the transaction completes, so
    // listeners fire once after commit rather than per statement.
    notifyQueries(1975311060) { emit ->
      emit("notification")
    }
    return result
  }

  /**
   * The update matches only unread rows, so marking an already read notification leaves read_at
   * unchanged. pending_read records that the read state still has to be passed on.
   */
  public fun markAsRead(read_at: Instant?, id: String): QueryResult<Long> {
    // The result holds the rows changed. It is 1 for an unread notification and 0 when the id is
    // unknown or already read, since the read = 0 filter then matches nothing.
    val result = driver.execute(-1125983417,
        "UPDATE notification\nSET read = 1,\n    read_at = ?,\n    pending_read = 1\nWHERE id = ? AND read = 0", 2) {
      bindDouble(0, read_at?.let { notificationAdapter.read_atAdapter.encode(it) })
      bindString(1, id)
    }
    notifyQueries(-1125983417) { emit ->
      emit("notification")
    }
    return result
  }

  /**
   * Only the pending_read flag is reset; read and read_at are left as they are, and an unknown id
   * matches no row and changes nothing.
   */
  public fun clearPendingRead(id: String): QueryResult<Long> {
    val result = driver.execute(190534788, """
        |UPDATE notification
        |SET pending_read = 0
        |WHERE id = ?
        """.trimMargin(), 1) {
      bindString(0, id)
    }
    // Listeners are told even when no row matched.
    notifyQueries(190534788) { emit ->
      emit("notification")
    }
    return result
  }

  /**
   * Removes one notification by id. An unknown id deletes nothing and yields a count of 0.
   */
  public fun deleteById(id: String): QueryResult<Long> {
    val result = driver.execute(1465941089, "DELETE FROM notification\nWHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(1465941089) { emit ->
      emit("notification")
    }
    return result
  }

  /** Deletes the notifications of this type about this subject (a friend's requests, say). */
  public fun deleteByTypeAndSubject(type: String, subject_id: String): QueryResult<Long> {
    // A row whose subject_id is NULL never matches here, because "= ?" is not true for NULL in
    // SQL.
    val result = driver.execute(-1029214703,
        "DELETE FROM notification\nWHERE type = ? AND subject_id = ?", 2) {
      bindString(0, type)
      bindString(1, subject_id)
    }
    notifyQueries(-1029214703) { emit ->
      emit("notification")
    }
    return result
  }

  /**
   * Empties the whole inbox, including rows still marked pending_read.
   */
  public fun deleteAll(): QueryResult<Long> {
    val result = driver.execute(47287090, "DELETE FROM notification", 0)
    notifyQueries(47287090) { emit ->
      emit("notification")
    }
    return result
  }
}
