/*
 * Fetches the four most recent activities for one season and track source, newest start first, and
 * maps each row through the supplied mapper. Listeners are registered on the activity table only,
 * so writes there notify subscribers to run the query again.
 */
package app.activity3

import driver.SqlCursor
import driver.SqlDriver
import flow.stages.QueryListener
import app.model.TrackSource
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import librarymembers.*

class SelectBySeasonAndSourceQuery<out T : Any>(
    val queries: ActivityQueries,
    val season: Long,
    val querySource: TrackSource,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {

    // A fixed row cap bound to the LIMIT placeholder; changing it changes how many activities
    // callers receive.
    val limit: Long = 4L

    override fun addListener(listener: QueryListener) {
        queries.driver.addListener(arrayOf("activity"), listener)
    }

    override fun removeListener(listener: QueryListener) {
        queries.driver.removeListener(arrayOf("activity"), listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        val database = queries
        return database.driver.executeQuery(
            -1870608812,
            "SELECT\n    id,\n    center_lat,\n    center_long,\n    time_zone_offset,\n    start,\n    end,\n    record_end,\n    record_start,\n    gps_log_path,\n    image_filename,\n    location_id,\n    location_name,\n    version,\n    equipment,\n    sport,\n    source\nFROM activity\nWHERE season = ? AND source = ?\nORDER BY start DESC\nLIMIT ?",
            mapper,
            3
        ) {
            // Indexes follow placeholder order: season, then the source's databaseValue, then
            // limit, which matches the parameter count of 3 passed above.
            bindLong(0, season)
            bindString(1, querySource.databaseValue)
            bindLong(2, limit)
        }
    }

    override fun toString(): String =
        "Activity.sq:selectBySeasonAndSource"
}
