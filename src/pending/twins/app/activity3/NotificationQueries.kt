/*
 * Transacter over a SqlDriver that builds id-keyed LiftQuery objects, each paired with a
 * ZoneRowMapper given variant 1 for single notifications or 0 for activity rows.
 */
package app.activity3

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class NotificationQueries(
  driver: SqlDriver,
  private val QueriesAdapter: ByteCodec,
) : TransacterImpl(driver) {
  public fun queryById(id: String): LiftQuery<Notification> = LiftQuery<Notification>(this, id,
      ZoneRowMapper(this, 1))

  /**
   * Unlike queryById, the id here may be null.
   */
  public fun queryAll(id: String?): LiftQuery<ActivityRow> = LiftQuery<ActivityRow>(this, id,
      ZoneRowMapper(this, 0))

}
