/*
 * Runs one of nine season queries over the action and activity tables, chosen by variant. Variant
 * 0 returns one row of aggregates. Variants 1, 3, 4, 5, 7 and else return the activity ids of
 * actions that match a season maximum. Variants 2 and 6 return the activities of the best local
 * day. execute, addListener, removeListener and toString all branch on the same variant, so a new
 * statistic needs a matching branch in each. The listener methods subscribe to the tables the
 * chosen SQL reads, so changes notified for those tables reach the listener.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

// The variant selects which season statistic is queried
class SeasonActionQuery(val queries: ActionQueries, val season: Long, mapper: (SqlCursor) -> Any, val variant:Int) : Query<Any>(mapper) {
    // Variants 2 and 6 subscribe only to activity because their SQL never reads action. Every
    // other variant, including any number above 7 through else, subscribes to both tables.
    override fun addListener(listener: Query.Listener) {
        when(variant) {
            0->queries.driver.addListener(*arrayOf("action","activity"), listener = listener)
            1->queries.driver.addListener(*arrayOf("action","activity"), listener = listener)
            2->queries.driver.addListener(*arrayOf("activity"), listener = listener)
            3->queries.driver.addListener(*arrayOf("action","activity"), listener = listener)
            4->queries.driver.addListener(*arrayOf("action","activity"), listener = listener)
            5->queries.driver.addListener(*arrayOf("action","activity"), listener = listener)
            6->queries.driver.addListener("activity", listener = listener)
            7->queries.driver.addListener(*arrayOf("action","activity"), listener = listener)
            else->queries.driver.addListener(*arrayOf("action","activity"), listener = listener)
        }
    }

    // Each branch passes a distinct integer identifier for its statement, the SQL, the mapper, the
    // placeholder count and a binder that fills positions from 0 with season. The count must equal
    // the number of ? marks in the text.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return when(variant) {
            // Each CASE sends other action types to NULL, so SUM, MAX, AVG and COUNT only see the
            // named type, and coalesce turns an empty aggregate into 0. The three AVG columns stay
            // NULL when there are no runs. For example, runs of 300 and 500 plus a 900 lift give
            // longestRun 500 and totalRunDistance 800. tallestDay and longestDay sum activity
            // vertical or distance per local date, found by shifting start by time_zone_offset
            // seconds, and then take the largest day.
            0->queries.driver.executeQuery(-208518217, """SELECT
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
            WHERE season = ?
            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')
        )
    ), 0) AS tallestDay, -- "@max" of "@sum.vertical" grouped by day
    coalesce((
        SELECT MAX(dayDistance) FROM (
            SELECT SUM(distance) AS dayDistance
            FROM activity
            WHERE season = ?
            GROUP BY date(start, 'unixepoch', time_zone_offset || ' seconds')
        )
    ), 0) AS longestDay -- "@max" of "@sum.distance" grouped by day
FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)""",
                mapper, 3) {
                // One value per placeholder: the two day subqueries and then the outer action
                // filter.
                bindLong(0, season)
                bindLong(1, season)
                bindLong(2, season)
            }
            // Returns the activity of USER_ASCENT actions whose distance equals the largest
            // USER_ASCENT distance among the season's actions, one row per matching action, so
            // equal distances give several rows. With no climbs in the season the subquery yields
            // 0.
            1->
                queries.driver.executeQuery(629309324, """SELECT
    activity
FROM action
WHERE action.type = 'USER_ASCENT' AND distance IN (
    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0)
    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)
)""",
                    mapper, 1) {
                    bindLong(0, season)
                }

            // Returns every season activity on the local date with the largest summed distance.
            // ORDER BY with LIMIT 1 keeps a single date, so on a tie only one of the tied dates is
            // used. For example, dates totalling 12 and 20 give all activities of the 20 date.
            2-> queries.driver.executeQuery(-1744982191, """SELECT id AS activity
FROM activity
WHERE season = ?
  AND date(start, 'unixepoch', time_zone_offset || ' seconds') = (
      SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day
      FROM activity
      WHERE season = ?
      GROUP BY day
      ORDER BY SUM(distance) DESC
      LIMIT 1
  )""",
                mapper, 2) {
                // The first value filters the outer activities and the second filters the
                // date-ranking subquery.
                bindLong(0, season)
                bindLong(1, season)
            }
            // Matches runs whose distance equals the season's longest run, so other action types
            // of that distance are kept out.
            3->queries.driver.executeQuery(1384761186, """SELECT
    activity
FROM action
WHERE action.type = 'RUN' AND distance IN (
    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0)
    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)
)""",
                mapper, 1) {bindLong(0, season)}

            // There is no type filter here, matching peakAltitude in variant 0, which takes
            // max_alt over all action types.
            4->queries.driver.executeQuery(-1693532446, """SELECT
    activity
FROM action
WHERE max_alt IN (
    SELECT coalesce(MAX(max_alt), 0)
    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)
)""",
                mapper, 1) {bindLong(0, season)}
            // Same pattern as variant 1, keyed on ascent to match tallestClimb.
            5->queries.driver.executeQuery(762145725, """SELECT
    activity
FROM action
WHERE action.type = 'USER_ASCENT' AND ascent IN (
    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0)
    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)
)""",
                mapper, 1) {bindLong(0, season)}
            // Same date ranking as variant 2, but by summed vertical to match tallestDay.
            6->queries.driver.executeQuery(-1612145790, """SELECT id AS activity
FROM activity
WHERE season = ?
  AND date(start, 'unixepoch', time_zone_offset || ' seconds') = (
      SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day
      FROM activity
      WHERE season = ?
      GROUP BY day
      ORDER BY SUM(vertical) DESC
      LIMIT 1
  )""",
                mapper, 2) {
                bindLong(0, season)
                bindLong(1, season)
            }
            // Keyed on RUN descent to match tallestRun. The else branch does the same for RUN
            // top_speed.
            7->queries.driver.executeQuery(200543187, """SELECT
    activity
FROM action
WHERE action.type = 'RUN' AND descent IN (
    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0)
    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)
)""",
                mapper, 1) {bindLong(0, season)}
            else->queries.driver.executeQuery(785891891, """SELECT
    activity
FROM action
WHERE action.type = 'RUN' AND top_speed IN (
    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0)
    FROM action WHERE activity IN (SELECT id FROM activity WHERE season = ?)
)""",
                mapper, 1) {bindLong(0, season)}
        }
    }

    // Mirrors addListener table for table, so a listener is detached from exactly the tables it
    // was attached to.
    override fun removeListener(listener: Query.Listener) {
        when(variant) {
            0->queries.driver.removeListener(*arrayOf("action","activity"), listener =  listener)
            1->queries.driver.removeListener(*arrayOf("action","activity"), listener =  listener)
            2->queries.driver.removeListener(*arrayOf("activity"), listener =  listener)
            3-> queries.driver.removeListener(*arrayOf("action","activity"), listener =  listener)
            4-> queries.driver.removeListener(*arrayOf("action","activity"), listener =  listener)
            5-> queries.driver.removeListener(*arrayOf("action","activity"), listener =  listener)
            6-> queries.driver.removeListener("activity", listener =  listener)
            7-> queries.driver.removeListener(*arrayOf("action","activity"), listener =  listener)
            else-> queries.driver.removeListener(*arrayOf("action","activity"), listener =  listener)
        }
    }

    // Labels follow the same variant numbering as execute.
    override fun toString(): String = when(variant) {
        0->"Action.sq:seasonActionStats"
        1->"Action.sq:seasonLongestClimbActivity"
        2->"Action.sq:seasonLongestDayActivities"
        3->"Action.sq:seasonLongestRunActivity"
        4->"Action.sq:seasonPeakAltitudeActivity"
        5->"Action.sq:seasonTallestClimbActivity"
        6->"Action.sq:seasonTallestDayActivities"
        7->"Action.sq:seasonTallestRunActivity"
        else->"Action.sq:seasonTopSpeedActivity"
    }
}
