/*
 * Acts as a binder function that fills ten insert parameters of a prepared statement. The two
 * public constructors differ only in where gpsLogPath sits in their parameter list. Each one sets
 * kind, which picks the bind order used in invoke. sportType is stored as a string through
 * typeAdapter. locationIds goes through listAdapter, or is bound as null when absent.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import app.model.LiftType

/**
 * kind is fixed by the public constructors to 0 or 1. invoke treats every value other than 0 the
 * same way as 1.
 */
class ActivityInsertBinder private constructor(
  val kind: Int,
  val id: String,
  val name: String,
  val gpsLogPath: String?,
  val database: NotificationQueries,
  val sportType: LiftType,
  val time: Long,
  val centerLat: Double,
  val centerLong: Double,
  val distance: Double,
  val topSpeed: Double,
  val locationIds: List<String>?,
) : (SqlPreparedStatement) -> Unit {
  /**
   * Gives kind 0: gpsLogPath is bound at index 2, and time, the coordinates, distance, topSpeed
   * and locationIds follow at indexes 4 to 9.
   */
  constructor(
    id: String,
    name: String,
    gpsLogPath: String?,
    database: NotificationQueries,
    sportType: LiftType,
    time: Long,
    centerLat: Double,
    centerLong: Double,
    distance: Double,
    topSpeed: Double,
    locationIds: List<String>?,
  ) : this(0, id, name, gpsLogPath, database, sportType, time, centerLat, centerLong, distance, topSpeed, locationIds)

  /**
   * Gives kind 1: the same values move down one index (time goes to 3 instead of 4), and
   * gpsLogPath is bound last at index 9.
   */
  constructor(
    id: String,
    name: String,
    database: NotificationQueries,
    sportType: LiftType,
    time: Long,
    centerLat: Double,
    centerLong: Double,
    distance: Double,
    topSpeed: Double,
    locationIds: List<String>?,
    gpsLogPath: String?,
  ) : this(1, id, name, gpsLogPath, database, sportType, time, centerLat, centerLong, distance, topSpeed, locationIds)

  override fun invoke(statement: SqlPreparedStatement) {
    // Kind 0 binds gpsLogPath third; kind 1 binds it last.
    when (kind) {
      0 -> {
        statement.bindString(0, id)
        statement.bindString(1, name)
        statement.bindString(2, gpsLogPath)
        statement.bindString(3, database.queries.typeAdapter.encode(sportType))
        statement.bindLong(4, time)
        statement.bindDouble(5, centerLat)
        statement.bindDouble(6, centerLong)
        statement.bindDouble(7, distance)
        statement.bindDouble(8, topSpeed)
        // A null list is bound as SQL NULL instead of being encoded, so it stays distinct from an
        // encoded empty list.
        statement.bindString(9, locationIds?.let(database.queries.listAdapter::encode))
      }
      else -> {
        statement.bindString(0, id)
        statement.bindString(1, name)
        statement.bindString(2, database.queries.typeAdapter.encode(sportType))
        statement.bindLong(3, time)
        statement.bindDouble(4, centerLat)
        statement.bindDouble(5, centerLong)
        statement.bindDouble(6, distance)
        statement.bindDouble(7, topSpeed)
        statement.bindString(8, locationIds?.let(database.queries.listAdapter::encode))
        statement.bindString(9, gpsLogPath)
      }
    }
  }
}
