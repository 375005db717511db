/*
 * Returns ids of activities that start within some trip's start-to-end range, on or after a given
 * instant, with a non-empty rode_with column and one of four sources. Listeners cover both the
 * activity and trip tables, so a change to either invalidates the results.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.model.TrackSource
import java.time.Instant
import librarymembers.*

public class ActivityTripCountQuery<out T : Any>(
    public val queries: ActivityQueries,
    public val start: Instant,
    public val source1: TrackSource,
    public val source2: TrackSource,
    public val source3: TrackSource,
    public val source4: TrackSource,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    override fun toString() = "Activity.sq:selectCountWithTripsAndFriends"

    // The five placeholders are bound by index 0 to 4 in order; because of the join, an activity
    // inside two overlapping trips yields one row per matching trip.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = queries.driver.executeQuery(-420_677_093, """
    |SELECT
    |    act.id
    |FROM activity act
    |INNER JOIN trip trp
    |ON
    |    act.start >= trp.start
    |    AND act.start <= trp.end
    |WHERE act.start >= ?
    |AND act.rode_with != ''
    |AND act.source IN (?, ?, ?, ?)
    """.trimMargin(), mapper, 5) {
    bindDouble(0, queries.activityAdapter.startAdapter.encode(start))
    // To filter on fewer sources, the same source can be repeated across the four slots.
    bindString(1, queries.activityAdapter.sourceAdapter.encode(source1))
    bindString(2, queries.activityAdapter.sourceAdapter.encode(source2))
    bindString(3, queries.activityAdapter.sourceAdapter.encode(source3))
    bindString(4, queries.activityAdapter.sourceAdapter.encode(source4))
  }

    override fun addListener(listener: Query.Listener) {
        queries.driver.addListener("activity", "trip", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.driver.removeListener("activity", "trip", listener = listener)
    }
}
