/*
 * Fetches the newest activities of one season and track source, ordered by start descending, and
 * maps each cursor row through the supplied mapper. Only the activity table is watched, so
 * listeners fire on changes to it alone.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.model.TrackSource
import librarymembers.*

public class SelectBySeasonAndSourceQuery<out T : Any>(
    public val queries: ActivityQueries,
    public val season: Long,
    public val source: TrackSource,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    // Bound to the LIMIT parameter of the statement.
    public val limit: Long = 4L

    override fun toString() = "Activity.sq:selectBySeasonAndSource"

    // Three placeholders are bound by index: the season at 0, the encoded source at 1 and the
    // limit at 2.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = queries.driver.executeQuery(-1_870_608_812, """
    |SELECT
    |    id,
    |    center_lat,
    |    center_long,
    |    time_zone_offset,
    |    start,
    |    end,
    |    record_end,
    |    record_start,
    |    gps_log_path,
    |    image_filename,
    |    location_id,
    |    location_name,
    |    version,
    |    equipment,
    |    sport,
    |    source
    |FROM activity
    |WHERE season = ? AND source = ?
    |ORDER BY start DESC
    |LIMIT ?
    """.trimMargin(), mapper, 3) {
    bindLong(0, season)
    bindString(1, queries.activityAdapter.sourceAdapter.encode(source))
    // Because limit is fixed at 4 rather than taken from the constructor, at most four rows come
    // back.
    bindLong(2, limit)
  }

    override fun addListener(listener: Query.Listener) {
        queries.driver.addListener("activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.driver.removeListener("activity", listener = listener)
    }
}
