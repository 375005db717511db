/*
 * Reads, inserts and deletes trip rows through the SQLDelight driver, converting list and instant
 * columns with the adapters in tripAdapter and storing the zone offset as whole seconds. Insert
 * and delete each notify listeners of the trip table after their statement runs, so live trip
 * queries re-execute. selectTrip only builds a query object; nothing runs until it is executed.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.trip.Trip
import java.time.Instant
import java.time.ZoneOffset

public class TripQueries(
  driver: SqlDriver,
  public val tripAdapter: Trip.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 11 and must match the select order used by SelectTripQuery;
   * required columns use !!, so a NULL there throws, and startAdapter and endAdapter are asserted
   * present. A stored offset of 3600 becomes +01:00.
   */
  public fun selectTrip(id: String): Query<Any> = SelectTripQuery(this, id) { cursor ->
    Trip(
      id = cursor.getString(0)!!,
      version = cursor.getString(1),
      name = cursor.getString(2)!!,
      owner = cursor.getString(3)!!,
      registered = tripAdapter.registeredAdapter.decode(cursor.getString(4)!!),
      destinations = tripAdapter.destinationsAdapter.decode(cursor.getString(5)!!),
      start = tripAdapter.startAdapter!!.decode(cursor.getString(6)!!)!!,
      end = tripAdapter.endAdapter!!.decode(cursor.getString(7)!!)!!,
      timeZoneOffset = ZoneOffset.ofTotalSeconds(cursor.getLong(8)!!.toInt()),
      inviteUrl = cursor.getString(9),
      localId = cursor.getString(10),
      role = cursor.getString(11)!!
    )
  }

  public fun insertTrip(
    id: String,
    version: String?,
    name: String,
    owner: String,
    registered: List<IdAndVersion>,
    destinations: List<IdAndVersion>,
    start: Instant,
    end: Instant,
    time_zone_offset: ZoneOffset,
    inviteUrl: String?,
    localId: String?,
    role: String,
  ): Unit {
    // INSERT OR IGNORE silently skips a row that breaks a uniqueness constraint, yet listeners are
    // still notified afterwards.
    driver.execute(1_033_878_892, """
        |INSERT OR IGNORE INTO trip(
        |    id,
        |    version,
        |    name,
        |    owner,
        |    registered,
        |    destinations,
        |    start,
        |    end,
        |    time_zone_offset,
        |    invite_url,
        |    local_id,
        |    role
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
      bindString(0, id)
      bindString(1, version)
      bindString(2, name)
      bindString(3, owner)
      bindString(4, tripAdapter.registeredAdapter.encodeValue(registered))
      bindString(5, tripAdapter.destinationsAdapter.encodeValue(destinations))
      bindString(6, tripAdapter.startAdapter!!.encodeValue(start))
      bindString(7, tripAdapter.endAdapter!!.encodeValue(end))
      // The offset is stored as total seconds, for example -18000 for UTC-05:00, which selectTrip
      // turns back with ofTotalSeconds.
      bindLong(8, time_zone_offset.totalSeconds.toLong())
      bindString(9, inviteUrl)
      bindString(10, localId)
      bindString(11, role)
    }
    notifyQueries(1_033_878_892) { emit ->
      emit("trip")
    }
  }

  /**
   * Returns the driver's result carrying the affected row count; the notification in also runs
   * after execution whether or not any row matched.
   */
  public fun deleteTrip(id: String): QueryResult<Long> = driver.execute(282_645_787, """
  |DELETE FROM trip
  |WHERE id = ?
  """.trimMargin(), 1) {
    bindString(0, id)
  }
    .also {
      notifyQueries(282_645_787) { emit ->
        emit("trip")
      }
    }
}
