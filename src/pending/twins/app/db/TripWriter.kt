/*
 * Writes trip rows through the SQL driver. TripWriter0 binds a prepared statement, and TripWriter1
 * and TripWriter2 each run an UPDATE on trip, notify queries and then call insert with the trip
 * values. TripWriter2 can rename a trip, matching the row by previousId, while TripWriter1 keeps
 * the id and passes source to insert.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement
import java.time.Instant
import java.time.ZoneOffset
import librarymembers.*

// Binds the twelve trip values to statement positions 0..11 in constructor order
class TripWriter0(
    val id: String, val version: String?,
    val name: String, val owner: String,
    val database: TripQueries,
    val registered: List<String>,
    val destinations: List<TripDestination>,
    val start: Instant,
    val end: Instant,
    val timeZoneOffset: ZoneOffset,
    val inviteUrl: String?,
    val role: String,
    val previousId: String
) : (Any?) -> Any? {
    // Casts the argument to SqlPreparedStatement, so anything else throws ClassCastException.
    override fun invoke(statement: Any?): Any? {
        val  local =  statement as SqlPreparedStatement
        local.bindString(0, id)
        local.bindString(1, version)
        local.bindString(  2, name)
        local.bindString(     3, owner)
        // Lists are encoded to strings, start and end to doubles, and the offset to a long, so the
        // column types must match these converters.
        val adapter = database.tripAdapter
        local.bindString(   4,   adapter.registeredAdapter.encodeValue(registered))
        local.bindString(      5, adapter.destinationsAdapter.encodeValue(destinations))
        local.bindDouble(6, adapter.startConverter.toDbValue(start))
        local.bindDouble(7, adapter.endConverter.toDbValue(end))
        local.bindLong(8, adapter.timeZoneConverter.toDbValue(timeZoneOffset))
        local.bindString( 9, inviteUrl)
        local.bindString(  10, role)
        // In TripWriter2's UPDATE this is the WHERE id, so previousId picks the row while position
        // 0 writes id as its new id.
        local.bindString(11,previousId)
        return Unit
    }
}

class TripWriter1(
    val database: TripQueries,
    val version: String?, val name: String,
    val owner: String,
    val registered: List<String>,
    val destinations: List<TripDestination>,
    val start: Instant,
    val end: Instant,
    val timeZoneOffset: ZoneOffset,
    val inviteUrl: String?,
    val role: String,
    val id: String,
    val source: String?
) : (Any?) -> Any? {
    /**
     * The eleven placeholders are version through role, then id in the WHERE, and
     * TripInsertParams0 receives the values in that order.
     */
    override fun invoke(transaction: Any?): Any {
        database.driver.execute(-521292601,"""
UPDATE trip
SET version = ?,
    name = ?,
    owner = ?,
    registered = ?,
    destinations = ?,
    start = ?,
    end = ?,
    time_zone_offset = ?,
    invite_url = ?,
    role = ?
WHERE id = ?""".trimIndent(),  TripInsertParams0(version,name,owner, database,registered,destinations,start,end,timeZoneOffset, inviteUrl,role,id))
        database.notifyQueries(-521292601, TableKeysEmitter(9))
        // insert runs only after the UPDATE and its notification, with source passed before role.
        database.insert(id,version,name,owner,registered,destinations,start,end,timeZoneOffset,inviteUrl,source,role)
        return Unit
    }
}

class TripWriter2(
    val database: TripQueries,
    val id: String, val version: String?,
    val name: String, val owner: String,
    val registered: List<String>,
    val destinations: List<TripDestination>,
    val start: Instant,
    val end: Instant,
    val timeZoneOffset: ZoneOffset,
    val inviteUrl: String?,
    val role: String,
    val previousId: String
) : (Any?) -> Any? {
    override fun invoke(transaction: Any?): Any {
        database.driver.execute(-16942562,"""
UPDATE trip
SET id = ?,
    version = ?,
    name = ?,
    owner = ?,
    registered = ?,
    destinations = ?,
    start = ?,
    end = ?,
    time_zone_offset = ?,
    invite_url = ?,
    role = ?
WHERE id = ?
        """.trimIndent(), TripWriter0(id,version,name,owner, database,registered,destinations,start,end,timeZoneOffset, inviteUrl,role, previousId))
        // Notifies queries before insert, as TripWriter1 does.
        database.notifyQueries(-16942562, TableKeysEmitter(6))
        database.insert(id, version, name, owner,  registered,destinations,start,end,timeZoneOffset,  inviteUrl, previousId,role)
        return Unit
    }
}
