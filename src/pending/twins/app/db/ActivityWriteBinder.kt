/*
 * When invoked, binds nineteen values at indices 0 to 18 onto a SqlStatement. Its two Instants are
 * encoded through the adapters held by the feature adapter of database.
 */
package app.db

import app.cancel.OneArgFunction
import app.view.ValueHelpers
import app.driver.SqlStatement
import java.time.Instant

class ActivityWriteBinder(
  val id: String?,
  val equipment: String?,
  val sport: String?,
  val locationName: String?,
  val gpsLogPath: String?,
  val conditions: String?,
  val source: String?,
  val isFavorite: Boolean,
  val season: String?,
  val trip: String?,
  val rodeWith: String?,
  val centerLat: Double?,
  val centerLong: Double?,
  val minLat: Double?,
  val maxLat: Double?,
  val minLong: Double?,
  val maxLong: Double?,
  val database: CollectionFeatureQueries,
  val recordStart: Instant,
  val recordEnd: Instant
) : OneArgFunction {
  override fun invoke(receiver: Any): Any {
    // Any receiver that is not a SqlStatement makes this cast throw before anything is bound.
    val statement = receiver as SqlStatement
    statement.bindString(0, id)
    statement.bindString(1, equipment)
    statement.bindString(2, sport)
    statement.bindString(3, locationName)
    statement.bindString(4, gpsLogPath)
    statement.bindString(5, conditions)
    // The helper is handed slots 6 and 7 together with source and isFavorite, so no direct bind
    // here uses those indices, and the next direct bind starts at 8.
    ValueHelpers.bindIntStringBool(statement, 6, source, isFavorite, 7)
    statement.bindString(8, season)
    statement.bindString(9, trip)
    statement.bindString(10, rodeWith)
    statement.bindDouble(11, centerLat)
    statement.bindDouble(12, centerLong)
    statement.bindDouble(13, minLat)
    statement.bindDouble(14, maxLat)
    statement.bindDouble(15, minLong)
    statement.bindDouble(16, maxLong)
    val adapter = database.featureAdapter as FeatureAdapter
    // recordStart is encoded by the created-at adapter and recordEnd by the updated-at adapter.
    // Each result is cast to Double? and throws if it is any other type.
    statement.bindDouble(17, adapter.createdAtAdapter.encode(recordStart) as Double?)
    statement.bindDouble(18, adapter.updatedAtAdapter.encode(recordEnd) as Double?)
    return Unit
  }
}
