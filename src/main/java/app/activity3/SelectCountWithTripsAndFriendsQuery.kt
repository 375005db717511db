/*
 * Selects the ids of activities that started on or after a given instant, have a non-empty
 * rode_with value, come from one of four track sources and fall inside some trip's start-to-end
 * window. The join spans two tables, so listeners watch both activity and trip, and a change to
 * either one notifies subscribers.
 */
package app.activity3

import driver.SqlCursor
import driver.SqlDriver
import flow.stages.QueryListener
import app.model.TrackSource
import java.time.Instant
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import librarymembers.*

/**
 * Query with trips
 */
class SelectCountWithTripsAndFriendsQuery<out T : Any>(
    val queries: ActivityQueries,
    val start: Instant,
    val firstSource: TrackSource,
    val secondSource: TrackSource,
    val thirdSource: TrackSource,
    val fourthSource: TrackSource,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {

    override fun addListener(listener: QueryListener) {
        queries.driver.addListener(arrayOf("activity", "trip"), listener)
    }

    override fun removeListener(listener: QueryListener) {
        queries.driver.removeListener(arrayOf("activity", "trip"), listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        val database = queries
        // The inner join yields one row per matching trip, so an activity inside two overlapping
        // trips returns its id twice. Both trip bounds are inclusive, and rows whose rode_with is
        // NULL are also excluded.
        return database.driver.executeQuery(
            -420677093,
            "SELECT\n    act.id\nFROM activity act\nINNER JOIN trip trp\nON\n    act.start >= trp.start\n    AND act.start <= trp.end\nWHERE act.start >= ?\nAND act.rode_with != ''\nAND act.source IN (?, ?, ?, ?)",
            mapper,
            5
        ) {
            bindString(0, start.toString())
            bindString(1, firstSource.databaseValue)
            bindString(2, secondSource.databaseValue)
            bindString(3, thirdSource.databaseValue)
            bindString(4, fourthSource.databaseValue)
        }
    }

    override fun toString(): String =
        "Activity.sq:selectCountWithTripsAndFriends"
}
