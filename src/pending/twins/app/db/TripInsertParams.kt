/*
 * Binds one trip's eleven values to a SqlStatement in constructor order. database is never bound
 * and only supplies adapters. The two lists are encoded to strings, the two Instants are converted
 * and bound as doubles, and the ZoneOffset is converted and bound as a long.
 */
package app.db

import app.cancel.OneArgFunction
import app.sql.SqlStatement
import java.time.Instant
import java.time.ZoneOffset

class TripInsertParams(
    val tripId: String,
    val version: String,
    val tripName: String,
    val database: TripQueries,
    val destinations: List<Any>,
    val participants: List<Any>,
    val startTime: Instant,
    val endTime: Instant,
    val timeZoneOffset: ZoneOffset,
    val localId: String,
    val inviteUrl: String,
    val role: String
) : OneArgFunction {
    /**
     * Casts its argument to SqlStatement, so any other type throws before index 0 is bound.
     */
    override fun invoke(p1: Any?) {
        val statement = p1 as SqlStatement
        statement.bindString(0, tripId)
        statement.bindString(1, version)
        statement.bindString(2, tripName)
        statement.bindString(3, database.adapters.destinationsAdapter.encode(destinations))
        statement.bindString(4, database.adapters.participantsAdapter.encode(participants))
        // Start and end times each have their own converter, and both bind as doubles.
        statement.bindDouble(5, database.adapters.startTimeConverter.convert(startTime))
        statement.bindDouble(6, database.adapters.endTimeConverter.convert(endTime))
        // The offset is the only value bound as a long.
        statement.bindLong(7, database.adapters.offsetConverter.convert(timeZoneOffset))
        statement.bindString(8, localId)
        statement.bindString(9, inviteUrl)
        statement.bindString(10, role)
    }
}
