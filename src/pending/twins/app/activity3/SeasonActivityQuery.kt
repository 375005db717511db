/*
 * Runs one of nine season statistic queries over the action and activity tables, chosen by
 * variant. Variant 0 returns one row of season totals, maxima and averages; 2 and 6 return the
 * activities on the season's top day by distance or vertical; the rest return the activity of each
 * action that reaches a season maximum. execute, addListener, removeListener and toString all
 * switch on the same variant, so an instance pairs its SQL with the tables that SQL reads and with
 * a matching label. The bind count passed to the driver equals the number of '?' in the chosen
 * SQL.
 */
package app.activity3

import app.db.Query
import app.db.SqlDriver
import app.logbook.edit.StateFunction
import app.result.Value2
import flow.stages.QueryListener
import librarymembers.*

class SeasonActivityQuery<out T : Any>(
    val database: ActionQueries,
    val seasonId: Long,
    mapper: (SqlCursor) -> T,
    // Selects which of the Action.sq season queries this instance runs.
    val variant: Int,
) : Query<T>(mapper) {

    // Each branch treats the caller's function as a cursor-to-Value2 mapper and returns the
    // driver's executeQuery result unchanged.
    override fun execute(function: Function1<*, *>): Value2 {
        // Any variant outside 0 to 7, negatives included, falls to the else branch and runs the
        // top speed query.
        when (variant) {
            // Each CASE yields its column only for one action type and NULL otherwise, and SUM,
            // MAX, AVG and COUNT skip NULLs, so one scan keeps RUN, LIFT and USER_ASCENT figures
            // apart. Example: RUN 1200, RUN 800 and LIFT 1500 give totalRunDistance 2000,
            // longestRun 1200, avgRunDistance 1000 and runCount 2. coalesce turns a season with no
            // matching actions into 0. The three AVG columns are not wrapped, so they come back
            // NULL in that case. peakAltitude has no CASE, so lift altitudes count too.
            0 -> {
                val cursorMapper = function as Function1<SqlCursor, Value2>
                // The day subqueries read start as Unix seconds and shift it by time_zone_offset
                // seconds before taking the date, so activities group by local day; an offset of
                // -3600 becomes the modifier '-3600 seconds'. Three '?' appear: one in each day
                // subquery and one in the outer season filter, hence the count 3.
                return (database.driver as SqlDriver).executeQuery(
                    -208518217,
                    "SELECT\n" +
                        "    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS totalRunDistance, -- \"@sum.distance\", RUN\n" +
                        "    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS totalRunVertical, -- \"@sum.descent\", RUN\n" +
                        "    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0) AS tallestRun, -- \"@max.descent\", RUN\n" +
                        "    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0) AS longestRun, -- \"@max.distance\", RUN\n" +
                        "    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0) AS topRunSpeed, -- \"@max.topSpeed\", RUN\n" +
                        "    coalesce(MAX(max_alt), 0) AS peakAltitude, -- \"@max.maxAlt\", RUN + LIFT (i.e., no case zero/null trick)\n" +
                        "    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime, -- \"@sum.duration\", RUN separately\n" +
                        "    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime, -- \"@sum.duration\", LIFT separately\n" +
                        "    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime, -- \"@sum.duration\", USER_ASCENT separately\n" +
                        "    AVG(CASE WHEN action.type = 'RUN' THEN avg_speed ELSE NULL END) AS avgRunSpeed, -- \"@sum.avgSpeed\", RUN\n" +
                        "    AVG(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END) AS avgRunVertical, -- \"@avg.descent\", RUN\n" +
                        "    AVG(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END) AS avgRunDistance, -- \"@avg.distance\" RUN\n" +
                        "    coalesce(COUNT(CASE WHEN action.type = 'RUN' THEN id ELSE NULL END), 0) AS runCount,\n" +
                        "    coalesce(COUNT(CASE WHEN action.type = 'USER_ASCENT' THEN id ELSE NULL END), 0) AS climbCount,\n" +
                        "    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS totalAscent, -- \"@sum.ascent\", USER_ASCENT\n" +
                        "    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0) AS tallestClimb, -- \"@max.ascent\", USER_ASCENT\n" +
                        "    coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0) AS longestClimb, -- \"@max.distance\", USER_ASCENT\n" +
                        "    coalesce((\n" +
                        "        SELECT MAX(dayVertical) FROM (\n" +
                        "            SELECT SUM(vertical) AS dayVertical\n" +
                        "            FROM activity\n" +
                        "            WHERE season = ?\n" +
                        "            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n" +
                        "        )\n" +
                        "    ), 0) AS tallestDay, -- \"@max\" of \"@sum.vertical\" grouped by day\n" +
                        "    coalesce((\n" +
                        "        SELECT MAX(dayDistance) FROM (\n" +
                        "            SELECT SUM(distance) AS dayDistance\n" +
                        "            FROM activity\n" +
                        "            WHERE season = ?\n" +
                        "            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')\n" +
                        "        )\n" +
                        "    ), 0) AS longestDay -- \"@max\" of \"@sum.distance\" grouped by day\n" +
                        "FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)",
                    cursorMapper,
                    3,
                    StateFunction(this, 13),
                )
            }
            // The inner query finds the season's greatest USER_ASCENT distance, or 0 when there is
            // none. The outer query lists the activity of each climb whose distance equals that
            // value. IN with a one-row subquery acts as equality, so ties, or two matching actions
            // in one activity, give several rows.
            1 -> {
                val cursorMapper = function as Function1<SqlCursor, Value2>
                return (database.driver as SqlDriver).executeQuery(
                    629309324,
                    "SELECT\n" +
                        "    activity\n" +
                        "FROM action\n" +
                        "WHERE action.type = 'USER_ASCENT' AND distance IN (\n" +
                        "    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0)\n" +
                        "    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)\n" +
                        ")",
                    cursorMapper,
                    1,
                    StateFunction(this, 14),
                )
            }
            // The inner query groups the season's activities by local day, orders the days by
            // summed distance and keeps one. The outer query returns every activity of the season
            // on that day. Example: day A sums 30 and day B sums 45, so all of day B's activities
            // come back. On a tie, LIMIT 1 keeps whichever day the database orders first. For an
            // empty season, the subquery is NULL, the equality never holds and no rows return.
            2 -> {
                val cursorMapper = function as Function1<SqlCursor, Value2>
                // Two '?' markers, one in each season filter, so the count is 2.
                return (database.driver as SqlDriver).executeQuery(
                    -1744982191,
                    "SELECT id AS activity\n" +
                        "FROM activity\n" +
                        "WHERE season = ?\n" +
                        "  AND date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n" +
                        "      SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n" +
                        "      FROM activity\n" +
                        "      WHERE season = ?\n" +
                        "      GROUP BY day\n" +
                        "      ORDER BY SUM(distance) DESC\n" +
                        "      LIMIT 1\n" +
                        "  )",
                    cursorMapper,
                    2,
                    StateFunction(this, 15),
                )
            }
            // Like the climb queries, the outer filter rechecks the RUN type but not the season, so
            // any run of any season whose distance equals the longest run matches.
            3 -> {
                // Matches on the same greatest-RUN-distance expression that variant 0 reports as
                // longestRun.
                val cursorMapper = function as Function1<SqlCursor, Value2>
                return (database.driver as SqlDriver).executeQuery(
                    1384761186,
                    "SELECT\n" +
                        "    activity\n" +
                        "FROM action\n" +
                        "WHERE action.type = 'RUN' AND distance IN (\n" +
                        "    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0)\n" +
                        "    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)\n" +
                        ")",
                    cursorMapper,
                    1,
                    StateFunction(this, 16),
                )
            }
            // The inner MAX covers every action type, as peakAltitude in variant 0 does, so the
            // top altitude of a lift can select its activity as well as that of a run.
            4 -> {
                val cursorMapper = function as Function1<SqlCursor, Value2>
                return (database.driver as SqlDriver).executeQuery(
                    -1693532446,
                    "SELECT\n" +
                        "    activity\n" +
                        "FROM action\n" +
                        "WHERE max_alt IN (\n" +
                        "    SELECT coalesce(MAX(max_alt), 0)\n" +
                        "    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)\n" +
                        ")",
                    cursorMapper,
                    1,
                    StateFunction(this, 17),
                )
            }
            // Same shape as the longest climb query, but it compares ascent, the value variant 0
            // reports as tallestClimb.
            5 -> {
                val cursorMapper = function as Function1<SqlCursor, Value2>
                return (database.driver as SqlDriver).executeQuery(
                    762145725,
                    "SELECT\n" +
                        "    activity\n" +
                        "FROM action\n" +
                        "WHERE action.type = 'USER_ASCENT' AND ascent IN (\n" +
                        "    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0)\n" +
                        "    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)\n" +
                        ")",
                    cursorMapper,
                    1,
                    StateFunction(this, 18),
                )
            }
            // Same as the longest day query except that days are ranked by SUM(vertical), the same
            // per-day total that tallestDay in variant 0 takes the maximum of; this query reads
            // only the activity table.
            6 -> {
                val cursorMapper = function as Function1<SqlCursor, Value2>
                return (database.driver as SqlDriver).executeQuery(
                    -1612145790,
                    "SELECT id AS activity\n" +
                        "FROM activity\n" +
                        "WHERE season = ?\n" +
                        "  AND date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n" +
                        "      SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n" +
                        "      FROM activity\n" +
                        "      WHERE season = ?\n" +
                        "      GROUP BY day\n" +
                        "      ORDER BY SUM(vertical) DESC\n" +
                        "      LIMIT 1\n" +
                        "  )",
                    cursorMapper,
                    2,
                    StateFunction(this, 19),
                )
            }
            // Ranks RUN actions by descent, the value variant 0 reports as tallestRun.
            7 -> {
                val cursorMapper = function as Function1<SqlCursor, Value2>
                return (database.driver as SqlDriver).executeQuery(
                    200543187,
                    "SELECT\n" +
                        "    activity\n" +
                        "FROM action\n" +
                        "WHERE action.type = 'RUN' AND descent IN (\n" +
                        "    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0)\n" +
                        "    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)\n" +
                        ")",
                    cursorMapper,
                    1,
                    StateFunction(this, 20),
                )
            }
            else -> {
                // The inner MAX counts only RUN top speeds, the same expression variant 0 reports
                // as topRunSpeed.
                val cursorMapper = function as Function1<SqlCursor, Value2>
                return (database.driver as SqlDriver).executeQuery(
                    785891891,
                    "SELECT\n" +
                        "    activity\n" +
                        "FROM action\n" +
                        "WHERE top_speed IN (\n" +
                        "    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0)\n" +
                        "    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)\n" +
                        ")",
                    cursorMapper,
                    1,
                    StateFunction(this, 21),
                )
            }
        }
    }

    // The table names follow the tables each SQL reads. Variants 2 and 6 touch only activity; all
    // others read both action and activity, so their listeners are registered under both names.
    override fun addListener(listener: QueryListener) {
        when (variant) {
            0 -> (database.driver as SqlDriver).addListener(arrayOf("action", "activity"), listener)
            1 -> (database.driver as SqlDriver).addListener(arrayOf("action", "activity"), listener)
            2 -> (database.driver as SqlDriver).addListener(arrayOf("activity"), listener)
            3 -> (database.driver as SqlDriver).addListener(arrayOf("action", "activity"), listener)
            4 -> (database.driver as SqlDriver).addListener(arrayOf("action", "activity"), listener)
            5 -> (database.driver as SqlDriver).addListener(arrayOf("action", "activity"), listener)
            6 -> (database.driver as SqlDriver).addListener(arrayOf("activity"), listener)
            7 -> (database.driver as SqlDriver).addListener(arrayOf("action", "activity"), listener)
            else -> (database.driver as SqlDriver).addListener(arrayOf("action", "activity"), listener)
        }
    }

    // Uses the same table names as addListener for each variant, so a listener is removed under
    // every name it was added with.
    override fun removeListener(listener: QueryListener) {
        when (variant) {
            0 -> (database.driver as SqlDriver).removeListener(arrayOf("action", "activity"), listener)
            1 -> (database.driver as SqlDriver).removeListener(arrayOf("action", "activity"), listener)
            2 -> (database.driver as SqlDriver).removeListener(arrayOf("activity"), listener)
            3 -> (database.driver as SqlDriver).removeListener(arrayOf("action", "activity"), listener)
            4 -> (database.driver as SqlDriver).removeListener(arrayOf("action", "activity"), listener)
            5 -> (database.driver as SqlDriver).removeListener(arrayOf("action", "activity"), listener)
            6 -> (database.driver as SqlDriver).removeListener(arrayOf("activity"), listener)
            7 -> (database.driver as SqlDriver).removeListener(arrayOf("action", "activity"), listener)
            else -> (database.driver as SqlDriver).removeListener(arrayOf("action", "activity"), listener)
        }
    }

    // Each label names the Action.sq query its variant runs; the else label also covers any
    // out-of-range variant.
    override fun toString(): String {
        return when (variant) {
            0 -> "Action.sq:seasonActionStats"
            1 -> "Action.sq:seasonLongestClimbActivity"
            2 -> "Action.sq:seasonLongestDayActivities"
            3 -> "Action.sq:seasonLongestRunActivity"
            4 -> "Action.sq:seasonPeakAltitudeActivity"
            5 -> "Action.sq:seasonTallestClimbActivity"
            6 -> "Action.sq:seasonTallestDayActivities"
            7 -> "Action.sq:seasonTallestRunActivity"
            else -> "Action.sq:seasonTopSpeedActivity"
        }
    }
}
