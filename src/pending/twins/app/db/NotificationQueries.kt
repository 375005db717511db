/*
 * Runs notification SQL through the driver inherited from BaseHolder. Each write passes an
 * identifier number to execute and then passes the same number to notifyQueries with a FlowEmitter
 * of a given kind. Reads return a NotificationQuery built over this object and a
 * NotificationMapper.
 */
package app.db

import app.data.convert.BaseHolder
import app.menu.ColumnAdapters
import app.query.Query
import app.sql.SqlDriver
import java.time.Instant

class NotificationQueries(
  driver: SqlDriver,
  val rdrId: ColumnAdapters,
) : BaseHolder(driver) {
  fun selectNotification(id: String): Query<*> {
    val regionIds = RegionIdsContinuation.INSTANCE
    // The mapper gets this object and 0.
    return NotificationQuery(this, id, NotificationMapper(this, 0))
  }

  /**
   * INSERT OR REPLACE follows SQLite rules: a row that conflicts on a unique key is deleted and
   * replaced rather than causing an error. The fourteen columns line up with the fourteen
   * placeholders. The binder receives this object in eighth position, between read_at and
   * created_at.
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
    updated_at: Instant?,
    actions: List<Any>,
    subject_type: String?,
    subject_id: String?,
    image_url: String?,
    pending_read: Boolean,
  ) {
    (this.driver as SqlDriver).execute(
      1975311060,
      """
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
      NotificationInsertBinder(id, version, type, title,
          body, read, read_at, this, created_at, updated_at, actions, subject_type,
          subject_id, image_url, pending_read)
    )
    // The number matches the one given to execute above, and FlowEmitter kind 11 is used here.
    notifyQueries(1975311060, FlowEmitter(11))
  }

  /**
   * Only pending_read is set to 0 on the row with the matching id, and the read and read_at
   * columns are left unchanged. StatementBinder2 receives the id and 19.
   */
  fun markNotificationRead(id: String) {
    (this.driver as SqlDriver).execute(190534788, """
    |UPDATE notification
    |SET pending_read = 0
    |WHERE id = ?
    """.trimMargin(), StatementBinder2(id, 19))
    // The number matches the execute call above, and FlowEmitter kind 13 is used here.
    notifyQueries(190534788, FlowEmitter(13))
  }
}
