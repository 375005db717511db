/*
 * Runs one SQLite query that returns a single row of activity statistics for a time range: counts,
 * distinct local days, totals, top speed, peak altitude, run, lift and climb figures, the longest
 * run, and a count of activities whose location_id list holds one fixed value. That last count
 * comes from a recursive CTE that appends a comma to location_id and peels off one comma-separated
 * piece per step until the remainder is empty. Total time and vertical come from their own CTE
 * because the main query joins action, which repeats each activity once per action; an activity
 * with 3 actions and vertical 100 would otherwise add 300. Each scalar subquery for the top run,
 * peak altitude and longest run sorts its own filtered rows and keeps the first one, with its own
 * start/end pair. b hands the SQL, the placeholder count and an ActionBlock built from database
 * and this to the driver's r, while a and f pass the two table names and a listener through g and
 * w.
 */
package app.db

import librarymembers.*
import java.time.Instant

/**
 * Holds 13 start/end pairs, one for each range filter in the SQL, in the order those filters
 * appear.
 */
class ActivityStatsBetweenDatesQuery(
    val database: ActivityQueries2,
    val start: Instant,
    val end: Instant,
    val start_: Instant,
    val end_: Instant,
    val start__: Instant,
    val end__: Instant,
    val start___: Instant,
    val end___: Instant,
    val start____: Instant,
    val end____: Instant,
    val start_____: Instant,
    val end_____: Instant,
    val start______: Instant,
    val end______: Instant,
    val start_______: Instant,
    val end_______: Instant,
    val start________: Instant,
    val end________: Instant,
    val start_________: Instant,
    val end_________: Instant,
    val start__________: Instant,
    val end__________: Instant,
    val start___________: Instant,
    val end___________: Instant,
    val start____________: Instant,
    val end____________: Instant,
    mapper: RowMapper,
) : F2.c_2<Any>(mapper) {
    /**
     * Names both tables the SQL reads, activity and action. Keep this list the same as the one in
     * f.
     */
    override fun a(listener: H2.a_2) {
        (database.t as J2.g).g(arrayOf("activity", "action"), listener)
    }

    /**
     * Passes the same table names as a, but through w instead of g. If the SQL starts reading
     * another table, add it to both lists so that neither call misses it. database.t must be a
     * J2.g, otherwise the cast throws a ClassCastException before w runs.
     */
    override fun f(listener: H2.a_2) {
        (database.t as J2.g).w(arrayOf("activity", "action"), listener)
    }

    /**
     * 26 is the number of ? placeholders: 13 range filters with two each. Adding a filter needs
     * another start/end pair and a larger count.
     */
    override fun <R : Any> b(mapper: (Any?) -> I2.d_2<R>): I2.d_2<R> =
        (database.t as J2.g).r(
            479220837,
            """
            |WITH RECURSIVE split(activity_id, value, str) AS (
            |    SELECT id, NULL, location_id || ','
            |    FROM activity
            |    WHERE start >= ? AND end <= ?
            |    UNION ALL
            |    SELECT
            |        activity_id,
            |        substr(str, 0, instr(str, ',')),
            |        substr(str, instr(str, ',')+1)
            |    FROM split
            |    WHERE str != ''
            |),
            |activity_aggregates AS (
            |    SELECT
            |        SUM(vertical) AS total_vertical,
            |        SUM(end - start) AS total_time
            |    FROM activity
            |    WHERE start >= ? AND end <= ?
            |)
            |SELECT
            |    COUNT(DISTINCT activity.id) AS activityCount,
            |    GROUP_CONCAT(DISTINCT activity.id) AS activityIds,
            |    GROUP_CONCAT(DISTINCT date(activity.start, 'unixepoch', activity.time_zone_offset || ' seconds')) AS distinctDays,
            |    coalesce((SELECT total_time FROM activity_aggregates), 0) AS totalTime,
            |    coalesce((SELECT total_vertical FROM activity_aggregates), 0) AS totalVertical,
            |    coalesce(MAX(activity.top_speed), 0) AS topRunSpeed,
            |    (
            |        SELECT act2.start
            |        FROM activity a2
            |        LEFT JOIN action act2 ON a2.id = act2.activity
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        AND act2.type = 'RUN'
            |        ORDER BY act2.top_speed DESC
            |        LIMIT 1
            |    ) AS topRunSpeedStart,
            |    (
            |        SELECT a2.time_zone_offset
            |        FROM activity a2
            |        LEFT JOIN action act2 ON a2.id = act2.activity
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        AND act2.type = 'RUN'
            |        ORDER BY act2.top_speed DESC
            |        LIMIT 1
            |    ) AS topRunSpeedTimeZoneOffset,
            |    (
            |        SELECT a2.location_id
            |        FROM activity a2
            |        LEFT JOIN action act2 ON a2.id = act2.activity
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        AND act2.type = 'RUN'
            |        ORDER BY act2.top_speed DESC
            |        LIMIT 1
            |    ) AS topRunSpeedLocationsIds,
            |    coalesce(MAX(activity.peak_altitude), 0) AS peakAltitude,
            |    (
            |        SELECT a2.start
            |        FROM activity a2
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        ORDER BY a2.peak_altitude DESC
            |        LIMIT 1
            |    ) AS peakAltitudeStart,
            |    (
            |        SELECT a2.time_zone_offset
            |        FROM activity a2
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        ORDER BY a2.peak_altitude DESC
            |        LIMIT 1
            |    ) AS peakAltitudeTimeZoneOffset,
            |    (
            |        SELECT a2.location_id
            |        FROM activity a2
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        ORDER BY a2.peak_altitude DESC
            |        LIMIT 1
            |    ) AS peakAltitudeLocationsIds,
            |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN 1 ELSE 0 END), 0) AS runCount,
            |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN duration ELSE NULL END), 0) AS runTime,
            |    (
            |        SELECT a2.id
            |        FROM activity a2
            |        LEFT JOIN action act2 ON a2.id = act2.activity
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        GROUP BY a2.id
            |        ORDER BY SUM(CASE WHEN act2.type = 'RUN' THEN act2.duration ELSE 0 END) DESC
            |        LIMIT 1
            |    ) AS mostRunTimeActivityId,
            |    coalesce(SUM(CASE WHEN action.type = 'LIFT' THEN duration ELSE NULL END), 0) AS liftTime,
            |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN 1 ELSE 0 END), 0) AS climbCount,
            |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN duration ELSE NULL END), 0) AS climbTime,
            |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN action.ascent ELSE NULL END), 0) AS totalAscent,
            |    coalesce(MAX(CASE WHEN action.type = 'RUN' THEN action.distance ELSE NULL END), 0) AS longestRun,
            |    (
            |        SELECT act2.start
            |        FROM activity a2
            |        LEFT JOIN action act2 ON a2.id = act2.activity
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        AND act2.type = 'RUN'
            |        ORDER BY act2.distance DESC
            |        LIMIT 1
            |    ) AS longestRunStart,
            |    (
            |        SELECT a2.time_zone_offset
            |        FROM activity a2
            |        LEFT JOIN action act2 ON a2.id = act2.activity
            |        WHERE a2.start >= ? AND a2.end <= ?
            |        AND act2.type = 'RUN'
            |        ORDER BY act2.distance DESC
            |        LIMIT 1
            |    ) AS longestRunTimeZoneOffset,
            |    (
            |            SELECT a2.location_id
            |            FROM activity a2
            |            LEFT JOIN action act2 ON a2.id = act2.activity
            |            WHERE a2.start >= ? AND a2.end <= ?
            |            AND act2.type = 'RUN'
            |            ORDER BY act2.distance DESC
            |            LIMIT 1
            |    ) AS longestRunLocationsIds,
            |    COUNT(DISTINCT CASE WHEN split.activity_id IS NOT NULL THEN activity.id ELSE NULL END) AS backcountryCount
            |FROM activity
            |LEFT JOIN action ON activity.id = action.activity
            |LEFT JOIN (SELECT DISTINCT activity_id FROM split WHERE value = '00000000-0000-0000-0000-000000000000') AS split ON activity.id = split.activity_id
            |WHERE activity.start >= ? AND activity.end <= ?
            """.trimMargin(),
            mapper,
            26,
            ActionBlock(9, database, this),
        )

    /**
     * Returns a fixed label made of the .sq file name and the query name. It is the same for every
     * instance and does not include any of the bound instants.
     */
    override fun toString(): String = "Activity.sq:activityStatsBetweenDates"
}
