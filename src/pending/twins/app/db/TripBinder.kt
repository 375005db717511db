/*
 * Binds one trip's values to a prepared statement's 19 parameters, indexes 0 through 18, in a
 * fixed order. The two sport type values, the four lists and the two instants are encoded through
 * the database's adapters first. Plain strings and doubles are bound directly.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement
import app.records.SportType
import app.records.SportType2
import java.time.Instant

private class TripBinder(
  private val database: ActivityDatabase,
  private val tripAdapter: SportType2,
  private val conditionAdapter: SportType,
  private val snowConditions: List<Any?>,
  private val trailMaps: List<Any?>,
  private val name: String,
  private val gpsPoints: List<Any?>,
  private val tags: List<Any?>,
  private val comment: String,
  private val startTime: Instant,
  private val endTime: Instant,
  private val distance: Double,
  private val ascent: Double,
  private val descent: Double,
  private val maxSlope: Double,
  private val minSlope: Double,
  private val avgSlope: Double,
  private val minElevation: Double,
  private val maxElevation: Double,
  private val note: String,
) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    // Any other argument type throws ClassCastException before anything is bound.
    p1 as SqlPreparedStatement

    // Indexes are zero-based and must follow the statement's placeholder order; shifting one
    // misaligns every later column.
    p1.bindString(0, database.adapters.sportType2Adapter.encode(tripAdapter))
    p1.bindString(1, database.adapters.sportTypeAdapter.encode(conditionAdapter))
    p1.bindString(2, database.adapters.snowConditionsAdapter.encodeValue(snowConditions))
    p1.bindString(3, database.adapters.trailMapsAdapter.encodeValue(trailMaps))
    p1.bindString(4, name)
    p1.bindString(5, database.adapters.gpsPointsAdapter.encode(gpsPoints))
    p1.bindString(6, database.adapters.tagsAdapter.encodeValue(tags))
    p1.bindString(7, comment)
    // Start and end instants are bound as doubles produced by their adapters, unlike the lists,
    // which are bound as strings.
    p1.bindDouble(8, database.adapters.startTimeAdapter.encode(startTime))
    p1.bindDouble(9, database.adapters.endTimeAdapter.encode(endTime))
    p1.bindDouble(10, distance)
    p1.bindDouble(11, ascent)
    p1.bindDouble(12, descent)
    p1.bindDouble(13, maxSlope)
    p1.bindDouble(14, minSlope)
    p1.bindDouble(15, avgSlope)
    p1.bindDouble(16, minElevation)
    p1.bindDouble(17, maxElevation)
    // The note goes last, at index 18.
    p1.bindString(18, note)
  }
}
