/*
 * Represents one of three reads on the trip table, chosen by which constructor is called. execute
 * sends the variant's fixed numeric identifier, SQL text, caller's function, placeholder count and
 * a binder to database.driver. The mapper given to a constructor is passed to the Query
 * superclass. Listener registration and removal use the table name trip in every variant.
 */
package app.db

import app.query.Query
import app.listener.QueryListener
import app.cancel.OneArgFunction
import app.value.ValueHolder
import librarymembers.*

class TripSelectQuery : Query<Any> {
    // 0: existsForId, 1: selectByAnyId, 2: selectById
    val variant: Int

    val database: TripQueries
    val tripId: String

    // Variant 0; the only overload whose mapper is a CollectionFeatureIdsQuery, which is how it is
    // told apart.
    constructor(database: TripQueries, tripId: String, mapper: CollectionFeatureIdsQuery) : super(mapper) {
        this.variant = 0
        this.database = database
        this.tripId = tripId
    }

    // Variant 2; the id argument is stored as tripId.
    constructor(database: TripQueries, id: String, mapper: TripRowMapper) : super(mapper) {
        this.variant = 2
        this.database = database
        this.tripId = id
    }

    // Variant 1; the Byte argument is never read and only separates this overload from the
    // variant-2 one, whose first three parameter types are the same.
    constructor(database: TripQueries, tripId: String, mapper: TripRowMapper, unused: Byte) : super(mapper) {
        this.variant = 1
        this.database = database
        this.tripId = tripId
    }

    // The count argument matches the placeholders in each SQL text: 1, 2 and 1.
    override fun execute(function1: OneArgFunction): ValueHolder<Any> = when (variant) {
        0 -> database.driver.executeQuery(-902475894,
        "SELECT EXISTS(SELECT 1 FROM trip WHERE id = ?)", function1, 1, QueryBinder(this, 29))
        // Matches rows whose id equals the first bound value or whose local_id equals the second,
        // so the binder fills two placeholders.
        1 -> database.driver.executeQuery(-1208970314,
        "SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE id = ? OR local_id = ?",
        function1, 2, TripQueryBinder(1, this))
        else -> database.driver.executeQuery(1157067756,
        "SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE id = ?",
        function1, 1, TripQueryBinder(2, this))
    }
    // Each label names the variant, which helps tell the three apart in output.
    override fun toString(): String = when (variant) {
        0 -> "Trip.sq:existsForId"
        1 -> "Trip.sq:selectByAnyId"
        else -> "Trip.sq:selectById"
    }
    // All three branches attach the listener to the same single table.
    override fun addListener(listener: QueryListener): Unit {
        when (variant) {
            0 -> (database.driver).addListener(arrayOf(
            "trip"), listener)
            1 -> (database.driver).addListener(arrayOf(
            "trip"), listener)
            else -> (database.driver).addListener(arrayOf(
            "trip"), listener)
        }
    }
    // Removal mirrors addListener, so the listener must be removed with the same table name it was
    // added with.
    override fun removeListener(listener: QueryListener): Unit {
        when (variant) {
            0 -> (database.driver).removeListener(arrayOf(
            "trip"), listener)
            1 -> (database.driver).removeListener(arrayOf(
            "trip"), listener)
            else -> (database.driver).removeListener(arrayOf(
            "trip"), listener)
        }
    }
}
