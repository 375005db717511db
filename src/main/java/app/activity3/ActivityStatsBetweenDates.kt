/*
 * Builds a one-row statistics summary for activities inside a time window by running a single
 * SQLite query through the SQLDelight driver. The class wraps that query as a SQLDelight Query:
 * execute binds twenty-six encoded instants and passes the cursor to a mapper, while addListener
 * and removeListener tie re-execution to writes on the activity and action tables. The thirteen
 * start/end pairs are bound by position, so a single window needs the same pair repeated thirteen
 * times. Every filter is start >= startN and end <= endN, so only activities lying wholly inside a
 * window are counted.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.time.Instant
import librarymembers.*
import com.zalmetix.slopes.db.ActivityStatsBetweenDates as ActivityStatsEntity

/**
 * Each startN/endN pair feeds one placeholder pair in the SQL, in order: pair 1 the split CTE,
 * pair 2 the aggregates CTE, pairs 3-5 the top-speed subqueries, 6-8 the peak-altitude subqueries,
 * 9 the most-run-time subquery, 10-12 the longest-run subqueries and 13 the outer WHERE. The
 * mapper given here is the one the base Query uses in executeAsOne and executeAsList. In
 * distinctDays each start is shifted by its time_zone_offset in seconds before the date is taken,
 * so a start at 23:30 UTC with offset 3600 counts toward the next local day.
 */
public class ActivityStatsBetweenDates internal constructor(
  private val database: ActivityQueries,
  private val start1: Instant,
  private val end1: Instant,
  private val start2: Instant,
  private val end2: Instant,
  private val start3: Instant,
  private val end3: Instant,
  private val start4: Instant,
  private val end4: Instant,
  private val start5: Instant,
  private val end5: Instant,
  private val start6: Instant,
  private val end6: Instant,
  private val start7: Instant,
  private val end7: Instant,
  private val start8: Instant,
  private val end8: Instant,
  private val start9: Instant,
  private val end9: Instant,
  private val start10: Instant,
  private val end10: Instant,
  private val start11: Instant,
  private val end11: Instant,
  private val start12: Instant,
  private val end12: Instant,
  private val start13: Instant,
  private val end13: Instant,
  mapper: (SqlCursor) -> ActivityStatsEntity
) : Query<ActivityStatsEntity>(mapper) {
  /**
   * Registers for both tables the query reads, so the driver notifies the listener after writes to
   * activity or action and observers can run execute again.
   */
  public override fun addListener(listener: Query.Listener) {
    database.driver.addListener("activity", "action", listener = listener)
  }

  /**
   * Mirrors addListener with the same two table names, so the listener is detached from both
   * tables.
   */
  public override fun removeListener(listener: Query.Listener) {
    database.driver.removeListener("activity", "action", listener = listener)
  }

  /**
   * The split CTE appends a comma to location_id so every element ends in one, then each step
   * peels off the text before the first comma, e.g. 'a,b' yields 'a' then 'b' until str is empty.
   * Totals of time and vertical sit in their own CTE because the outer LEFT JOIN on action repeats
   * each activity once per action and would multiply those sums. Without GROUP BY the outer SELECT
   * always returns one row; coalesce turns empty aggregates into 0, while GROUP_CONCAT and the
   * LIMIT 1 subqueries give NULL when nothing matches.
   */
  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = database.driver.executeQuery(
    identifier = 479220837,
    sql =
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
    mapper = mapper,
    parameters = 26,
    binders = {
        bindDouble(0, database.activityAdapter.startAdapter.encode(start1))
        bindDouble(1, database.activityAdapter.endAdapter.encode(end1))
        bindDouble(2, database.activityAdapter.startAdapter.encode(start2))
        bindDouble(3, database.activityAdapter.endAdapter.encode(end2))
        bindDouble(4, database.activityAdapter.startAdapter.encode(start3))
        bindDouble(5, database.activityAdapter.endAdapter.encode(end3))
        bindDouble(6, database.activityAdapter.startAdapter.encode(start4))
        bindDouble(7, database.activityAdapter.endAdapter.encode(end4))
        bindDouble(8, database.activityAdapter.startAdapter.encode(start5))
        bindDouble(9, database.activityAdapter.endAdapter.encode(end5))
        bindDouble(10, database.activityAdapter.startAdapter.encode(start6))
        bindDouble(11, database.activityAdapter.endAdapter.encode(end6))
        bindDouble(12, database.activityAdapter.startAdapter.encode(start7))
        bindDouble(13, database.activityAdapter.endAdapter.encode(end7))
        bindDouble(14, database.activityAdapter.startAdapter.encode(start8))
        bindDouble(15, database.activityAdapter.endAdapter.encode(end8))
        bindDouble(16, database.activityAdapter.startAdapter.encode(start9))
        bindDouble(17, database.activityAdapter.endAdapter.encode(end9))
        bindDouble(18, database.activityAdapter.startAdapter.encode(start10))
        bindDouble(19, database.activityAdapter.endAdapter.encode(end10))
        bindDouble(20, database.activityAdapter.startAdapter.encode(start11))
        bindDouble(21, database.activityAdapter.endAdapter.encode(end11))
        bindDouble(22, database.activityAdapter.startAdapter.encode(start12))
        bindDouble(23, database.activityAdapter.endAdapter.encode(end12))
        bindDouble(24, database.activityAdapter.startAdapter.encode(start13))
        bindDouble(25, database.activityAdapter.endAdapter.encode(end13))
      },
  )

  /**
   * Returns a fixed label naming the query source and statement, not the bound instants.
   */
  public override fun toString(): String = "Activity.sq:activityStatsBetweenDates"
}
