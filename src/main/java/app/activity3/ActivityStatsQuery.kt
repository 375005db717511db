/*
 * Runs one of two season statistics queries, chosen by queryType: 0 aggregates the action rows of
 * a season's activities ended before a cutoff, and any other value aggregates the activity rows
 * themselves. The constructor's mapper turns the cursor into T. execute hands the driver the SQL,
 * its placeholder count and a binder built from this query. addListener and removeListener name
 * the tables the chosen SQL reads, so writes to those tables notify observers of this query.
 */
package app.activity3

import app.logbook.timeline.SwitchedFunction
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.db.ActivityDatabase
import flow.stages.QueryListener
import java.time.Instant
import librarymembers.*

class ActivityStatsQuery<out T : Any>(
    val database: ActivityDatabase,
    val season: Long,
    val endBefore: Instant,
    function: (SqlCursor) -> T,
    val queryType: Int
) : Query<T>(function) {
    // Type 0 reads both action (the outer FROM) and activity (the season subqueries), so it
    // registers on both tables; other types read only activity.
    override fun addListener(listener: QueryListener) {
        when (queryType) {
            0 -> database.driver.addListener(arrayOf("action", "activity"), listener)
            else -> database.driver.addListener(arrayOf("activity"), listener)
        }
    }

    // Names the same tables as addListener for the same queryType, so each registration made there
    // is undone on those tables.
    override fun removeListener(listener: QueryListener) {
        when (queryType) {
            0 -> database.driver.removeListener(arrayOf("action", "activity"), listener)
            else -> database.driver.removeListener(arrayOf("activity"), listener)
        }
    }

    // Each branch passes the SQL, the result mapper, its count of ? placeholders (six and two,
    // matching each text) and a binder cast to a SqlPreparedStatement callback. The activity
    // branch counts activities and distinct local dates, and sums end - start; that sum is
    // coalesced to 0 when no activity matches.
    override fun <R> execute(function: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (queryType) {
        // Each CASE yields NULL for other action types, and SUM, MAX and AVG skip NULLs, so one
        // scan gives per-type figures. coalesce turns an empty set into 0, but the three AVG
        // columns stay NULL without RUN rows. peakAltitude takes MAX over every type. The day
        // subqueries shift start by time_zone_offset seconds, so 23:30 UTC with offset 3600 falls
        // on the next local day. Placeholders come in season, cutoff pairs: tallestDay,
        // longestDay, then the outer WHERE.
        0 -> database.driver.executeQuery(
            84472548,
            "SELECT\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS totalRunDistance, -- \"@sum.distance\", RUN\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalRunVertical, -- \"@sum.descent\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun, -- \"@max.descent\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun, -- \"@max.distance\", RUN\n    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0) AS topRunSpeed, -- \"@max.topSpeed\", RUN\n    coalesce(MAX(max_alt), 0) AS peakAltitude, -- \"@max.maxAlt\", RUN + LIFT (i.e., no case zero/null trick)\n    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime, -- \"@sum.duration\", RUN separately\n    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime, -- \"@sum.duration\", LIFT separately\n    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime, -- \"@sum.duration\", USER_ASCENT separately\n    AVG(CASE WHEN action.type = 'RUN' THEN avg_speed ELSE NULL END) AS avgRunSpeed, -- \"@sum.avgSpeed\", RUN\n    AVG(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END) AS avgRunVertical, -- \"@avg.descent\", RUN\n    AVG(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END) AS avgRunDistance, -- \"@avg.distance\" RUN\n    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,\n    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,\n    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent, -- \"@sum.ascent\", USER_ASCENT\n    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb, -- \"@max.ascent\", USER_ASCENT\n    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb, -- \"@max.distance\", USER_ASCENT\n    coalesce((\n        SELECT MAX(dayVertical) FROM (\n            SELECT SUM(vertical) AS dayVertical\n            FROM activity\n            WHERE season = ? AND end < ?\n            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n        )\n    ), 0) AS tallestDay, -- \"@max\" of \"@sum.vertical\" grouped by day\n    coalesce((\n        SELECT MAX(dayDistance) FROM (\n            SELECT SUM(distance) AS dayDistance\n            FROM activity\n            WHERE season = ? AND end < ?\n            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n        )\n    ), 0) AS longestDay -- \"@max\" of \"@sum.distance\" grouped by day\nFROM action WHERE\n    activity IN (SELECT id FROM activity WHERE season = ?)\n    AND end < ?",
            function,
            6,
            SwitchedFunction(
                8,
                database,
                this
            ) as (app.cash.sqldelight.db.SqlPreparedStatement) -> Unit
        )
        else -> database.driver.executeQuery(
            1732001394,
            "SELECT\n    COUNT(*) AS activityCount,\n    COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) AS dayCount,\n    coalesce(SUM(end - start), 0) AS totalTime\nFROM activity WHERE season = ? AND end < ?",
            function,
            2,
            SwitchedFunction(
                18,
                this,
                database
            ) as (app.cash.sqldelight.db.SqlPreparedStatement) -> Unit
        )
    }

    // Type 0 reports the action query and any other value the activity query, matching the
    // branches of execute.
    override fun toString(): String = if (queryType == 0) "Action.sq:seasonActionStatsBeforeDate" else "Activity.sq:seasonActivityStatsBeforeDate"
}
