/*
 * Turns one cursor row into a [Notification], reading columns by fixed position and converting
 * stored values through the adapters held by [source].
 */
package app.db

import app.cash.sqldelight.db.SqlCursor

class NotificationMapper(
  private val source: NotificationQueries,
) : (SqlCursor) -> Notification {

  override operator fun invoke(cursor: SqlCursor): Notification {
    val adapters = this.source.adapter
    // Column indexes must match the SELECT order; `!!` throws if a non-null column comes back
    // null.
    val notificationId = cursor.getString(0)!!
    val version = cursor.getString(1)
    val type = cursor.getString(2)!!
    val title = cursor.getString(3)!!
    val body = cursor.getString(4)!!
    val read = cursor.getBoolean(5)!!
    // Nullable timestamps are converted only when present, so a NULL read_at stays null instead of
    // reaching the converter.
    val readAt = cursor.getDouble(6)?.let { dbValue ->
        adapters.readAtConverter.fromDbValue(dbValue.toDouble())
    }
    val createdAt = adapters.createdAtConverter.fromDbValue(cursor.getDouble(7)!!.toDouble())
    val updatedAt = cursor.getDouble(8)?.let { dbValue ->
        adapters.updatedAtConverter.fromDbValue(dbValue.toDouble())
    }
    // Actions are stored as one string and decoded into a list by the adapter.
    val actions = adapters.actionsConverter.decode(cursor.getString(9)!!)
    val subjectType = cursor.getString(10)
    val subjectId = cursor.getString(11)
    val imageUrl = cursor.getString(12)
    val pendingRead = cursor.getBoolean(13)!!
    return Notification(
        id = notificationId,
        version = version,
        type = type,
        title = title,
        body = body,
        read = read,
        read_at = readAt,
        created_at = createdAt,
        updated_at = updatedAt,
        actions = actions,
        subject_type = subjectType,
        subject_id = subjectId,
        image_url = imageUrl,
        pending_read = pendingRead,
    )
  }
}
