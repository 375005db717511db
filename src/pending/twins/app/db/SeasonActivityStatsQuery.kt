/*
 * Computes season statistics limited to rows whose end is before a cutoff. The queries field is
 * cast to ActionQueries for variant 0 and to ActivityQueries otherwise, in execute, addListener
 * and removeListener alike. The caller must therefore pass the type that matches the variant, or a
 * ClassCastException is thrown.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.time.Instant
import librarymembers.*

// Variant 0 reads the season's action stats before the cutoff, any other variant its activity stats
class SeasonActivityStatsQuery(
    val queries: TransacterImpl,
    val season: Long, val cutoffDate: Instant,
    mapper: (SqlCursor) -> Any,
   val variant:Int) : Query<Any>(mapper)
{
    
    // Variant 0 repeats the season action aggregates with end < ? added to both day subqueries and
    // to the outer filter. Its six placeholders, in text order, are season, cutoff, season,
    // cutoff, season, cutoff. The other variant has two, season then cutoff. It counts activities
    // and distinct local dates and sums end minus start, giving 0 time when nothing matches.
    // Comparisons are strict, so an activity ending exactly at the cutoff is left out. Two
    // activities on one local date count as one day. Binding is handed to an ActionBlock built
    // from this query and queries.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return when(variant) {
            0-> (queries as ActionQueries).driver.executeQuery(84472548, """SELECT
    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS totalRunDistance, -- "@sum.distance", RUN
    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalRunVertical, -- "@sum.descent", RUN
    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun, -- "@max.descent", RUN
    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun, -- "@max.distance", RUN
    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0) AS topRunSpeed, -- "@max.topSpeed", RUN
    coalesce(MAX(max_alt), 0) AS peakAltitude, -- "@max.maxAlt", RUN + LIFT (i.e., no case zero/null trick)
    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime, -- "@sum.duration", RUN separately
    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime, -- "@sum.duration", LIFT separately
    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime, -- "@sum.duration", USER_ASCENT separately
    AVG(CASE WHEN action.type = 'RUN' THEN avg_speed ELSE NULL END) AS avgRunSpeed, -- "@sum.avgSpeed", RUN
    AVG(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END) AS avgRunVertical, -- "@avg.descent", RUN
    AVG(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END) AS avgRunDistance, -- "@avg.distance" RUN
    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,
    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,
    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent, -- "@sum.ascent", USER_ASCENT
    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb, -- "@max.ascent", USER_ASCENT
    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb, -- "@max.distance", USER_ASCENT
    coalesce((
        SELECT MAX(dayVertical) FROM (
            SELECT SUM(vertical) AS dayVertical
            FROM activity
            WHERE season = ? AND end < ?
            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')
        )
    ), 0) AS tallestDay, -- "@max" of "@sum.vertical" grouped by day
    coalesce((
        SELECT MAX(dayDistance) FROM (
            SELECT SUM(distance) AS dayDistance
            FROM activity
            WHERE season = ? AND end < ?
            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')
        )
    ), 0) AS longestDay -- "@max" of "@sum.distance" grouped by day
FROM action WHERE
    activity IN (SELECT id FROM activity WHERE season = ?)
    AND end < ?""",
                mapper, 6, ActionBlock(3, queries, this))

            else-> (queries as ActivityQueries).driver.executeQuery(1732001394, """SELECT
    COUNT(*) AS activityCount,
    COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) AS dayCount,
    coalesce(SUM(end - start), 0) AS totalTime
FROM activity WHERE season = ? AND end < ?""",
                mapper, 2, ActionBlock(13, this, queries))
        }
    }


    // Each variant watches exactly the tables its SQL reads.
    override fun addListener(listener: Query.Listener) {
        when(variant) {
            0->(queries as ActionQueries).driver.addListener(*arrayOf("action","activity"), listener =  listener)
            else->(queries as ActivityQueries).driver.addListener("activity", listener = listener)
        }
    }
    
    override fun removeListener(listener: Query.Listener) {
        when(variant) {
            0->(queries as ActionQueries).driver.removeListener(*arrayOf("action","activity"), listener =  listener)
            else->(queries as ActivityQueries).driver.removeListener("activity", listener = listener)
        }
    }
    
    override fun toString(): String = when(variant) {
        0->"Action.sq:seasonActionStatsBeforeDate"
        else->"Activity.sq:seasonActivityStatsBeforeDate"
    }
}
