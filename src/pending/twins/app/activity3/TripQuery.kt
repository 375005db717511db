/*
 * Serves three lookups against the trip table through one Query subclass. The constructor used
 * fixes the kind, and the kind then picks the SQL run by execute and the label returned by
 * toString. The mapper passed to the superclass turns each cursor row into a result. Every kind
 * registers listeners on "trip", so any write that notifies that table makes observers of all
 * three queries re-run.
 */
package app.activity3

import listener.Listener
import result.QueryResult
import runtime.Query
import sql.SqlCursor
import librarymembers.*

// kind 0: existsForId, kind 1: selectByAnyId, kind 2: selectById
internal class TripQuery : Query<Any> {
    private val kind: Int
    private val database: TripQueries
    private val id: String

    // An ExistsMapper gives kind 0. A TripMapper gives kind 2, unless the marker byte selects the
    // constructor below.
    constructor(database: TripQueries, id: String, mapper: ExistsMapper) : super(mapper) {
        this.kind = 0
        this.database = database
        this.id = id
    }

    constructor(database: TripQueries, id: String, mapper: TripMapper) : super(mapper) {
        this.kind = 2
        this.database = database
        this.id = id
    }

    // The byte parameter only keeps this constructor's signature apart from the selectById one.
    constructor(database: TripQueries, tripId: String, mapper: TripMapper, signatureMarker: Byte) : super(mapper) {
        this.kind = 1
        this.database = database
        this.id = tripId
    }

    // All three branches register on the same table, so every kind behaves the same here.
    override fun addListener(listener: Listener): Unit {
        when (kind) {
            0 -> {
                database.driver.addListener(arrayOf("trip"), listener)
            }
            1 -> {
                database.driver.addListener(arrayOf("trip"), listener)
            }
            else -> {
                database.driver.addListener(arrayOf("trip"), listener)
            }
        }
    }

    // Removes from the same "trip" table the listener was added to, in every branch.
    override fun removeListener(listener: Listener): Unit {
        when (kind) {
            0 -> {
                database.driver.removeListener(arrayOf("trip"), listener)
            }
            1 -> {
                database.driver.removeListener(arrayOf("trip"), listener)
            }
            else -> {
                database.driver.removeListener(arrayOf("trip"), listener)
            }
        }
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return when (kind) {
            0 -> {
                // The trailing count matches the number of placeholders bound: one here and two in
                // the by-any-id query.
                database.driver.executeQuery(-902475894, "SELECT EXISTS(SELECT 1 FROM trip WHERE id = ?)", mapper, 1) {
                    bindString(0, id)
                }
            }
            1 -> {
                // The same string is bound to both placeholders, so a trip is found by either its
                // id or its local_id. For example, a trip with id "S9" and local_id "L1" matches
                // both "S9" and "L1". More than one row can come back if one trip's id equals
                // another trip's local_id.
                database.driver.executeQuery(-1208970314, "SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE id = ? OR local_id = ?", mapper, 2) {
                    bindString(0, id)
                    bindString(1, id)
                }
            }
            else -> {
                database.driver.executeQuery(1157067756, "SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE id = ?", mapper, 1) {
                    bindString(0, id)
                }
            }
        }
    }

    // These labels identify which query an instance runs when it is printed or logged.
    override fun toString(): String {
        return when (kind) {
            0 -> "Trip.sq:existsForId"
            1 -> "Trip.sq:selectByAnyId"
            else -> "Trip.sq:selectById"
        }
    }
}
