/*
 * Turns one cursor row of trip columns, read by position 0 through 12, into a Trip. List, instant
 * and offset columns pass through the adapters on database.tripAdapter.
 */
package app.activity3

import app.cash.sqldelight.db.SqlCursor

internal class TripMapper : (SqlCursor) -> Trip {
  // Every variant reads the same trip columns.
  private val variant: Int
  private val database: TripQueries

  constructor(database: TripQueries, variant: Int) : super() {
    this.variant = variant
    this.database = database
  }

  override fun invoke(cursor: SqlCursor): Trip {
    // Columns the Trip requires are asserted with !!, so a NULL there throws; version, invite URL
    // and local id stay nullable.
    val id = cursor.getString(0)!!
    val version = cursor.getString(1)
    val name = cursor.getString(2)!!
    val owner = cursor.getString(3)!!
    val registered = database.tripAdapter.registeredAdapter.decode(cursor.getString(4)!!)
    val destinations = database.tripAdapter.destinationsAdapter.decode(cursor.getString(5)!!)
    val start =
        database.tripAdapter.startAdapter.decode(cursor.getString(6)!!)
    val end = database.tripAdapter.endAdapter.decode(cursor.getString(7)!!)
    val timeZoneOffset =
        database.tripAdapter.timeZoneOffsetAdapter.decode(cursor.getLong(8)!!)
    val hasSeen = cursor.getBoolean(9)!!
    val inviteUrl = cursor.getString(10)
    val localId = cursor.getString(11)
    val role = cursor.getString(12)!!
    return Trip(
        id,
        version,
        name,
        owner,
        registered,
        destinations,
        start,
        end,
        timeZoneOffset,
        hasSeen,
        inviteUrl,
        localId,
        role
    )
  }
}
