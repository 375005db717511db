/*
 * When invoked, binds nine values at indices 0 to 8 onto a SqlStatement, in the order the
 * statement's placeholders expect.
 */
package app.db

import app.cancel.OneArgFunction
import app.driver.SqlStatement
import java.time.Instant

class ActivityStatsWriteBinder(
  val id: String?,
  val centerLat: Double?,
  val centerLong: Double?,
  val minLat: Double?,
  val maxLat: Double?,
  val minLong: Double?,
  val maxLong: Double?,
  val database: CollectionFeatureQueries,
  val touchedAt: Instant,
  val notes: String?
) : OneArgFunction {
  override fun invoke(receiver: Any): Any {
    val statement = receiver as SqlStatement
    statement.bindString(0, id)
    statement.bindDouble(1, centerLat)
    statement.bindDouble(2, centerLong)
    statement.bindDouble(3, minLat)
    statement.bindDouble(4, maxLat)
    statement.bindDouble(5, minLong)
    statement.bindDouble(6, maxLong)
    // touchedAt is encoded by the updated-at adapter and bound as a Double; the cast throws if the
    // adapter returns any other type.
    statement.bindDouble(7, (database.featureAdapter as FeatureAdapter).updatedAtAdapter.encode(touchedAt) as Double?)
    statement.bindString(8, notes)
    return Unit
  }
}
