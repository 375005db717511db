/*
 * A SQLDelight Query on the notification table that runs one of two statements for a single id: an
 * existence check or a full-row select. The constructor chosen fixes kind, so the dispatcher form
 * always builds existsForId and the mapper form selectById. Either way, listeners register on the
 * notification table, so any write there invalidates both kinds.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

internal class NotificationQuery<out T : Any> : Query<T> {
  internal val id: String
  internal val database: NotificationQueries2
  // 0 runs existsForId, anything else runs selectById
  private val kind: Int

  constructor(
    database: NotificationQueries2,
    id: String,
    dispatcher: ResultDispatcher,
  ) : super(dispatcher) {
    this.kind = 0
    this.database = database
    this.id = id
  }

  constructor(
    database: NotificationQueries2,
    id: String,
    mapper: NotificationMapper,
  ) : super(mapper) {
    this.kind = 1
    this.database = database
    this.id = id
  }

  override fun addListener(listener: Query.Listener) {
    when (kind) {
      0 -> database.driver.addListener("notification", listener = listener)
      else -> database.driver.addListener("notification", listener = listener)
    }
  }

  override fun removeListener(listener: Query.Listener) {
    when (kind) {
      0 -> database.driver.removeListener("notification", listener = listener)
      else -> database.driver.removeListener("notification", listener = listener)
    }
  }

  // Both branches bind id as the only parameter at index 0; each statement has its own fixed
  // identifier so the driver can tell them apart.
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
    0 -> database.driver.executeQuery(
        identifier = 1419940100,
        sql = """
        |SELECT EXISTS(SELECT 1 FROM notification WHERE id = ?)
        """.trimMargin(),
        mapper = mapper,
        parameters = 1,
    ) {
        bindString(0, id)
      }
    else -> database.driver.executeQuery(
        identifier = -1954604238,
        sql = """
        |SELECT notification.id, notification.version, notification.type, notification.title, notification.body, notification.read, notification.read_at, notification.created_at, notification.updated_at, notification.actions, notification.subject_type, notification.subject_id, notification.image_url, notification.pending_read FROM notification WHERE id = ?
        """.trimMargin(),
        mapper = mapper,
        parameters = 1,
    ) {
        bindString(0, id)
      }
  }

  // Names the .sq file and statement, so logs show which of the two queries ran.
  override fun toString(): String = when (kind) {
    0 -> "Notification.sq:existsForId"
    else -> "Notification.sq:selectById"
  }
}
