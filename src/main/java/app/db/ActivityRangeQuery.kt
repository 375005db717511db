/*
 * Runs one of seven read queries over the activity table, each bounded by two instants, and maps
 * cursor rows with the caller's mapper. The kind set at construction picks the SQL in execute and
 * the label in toString; any kind above 5 selects the statement that counts, per location id, the
 * distinct local dates it appears on. Listeners are registered under the activity table key, so
 * every variant re-runs when that table is reported changed. Both instants are bound as whole
 * epoch seconds.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.time.Instant
import librarymembers.*

// One query type for every date-range activity query; kind selects which statement runs.
class ActivityRangeQuery<out T : Any>(
  private val queries: ActivityQueries,
  val start: Instant,
  val end: Instant,
  mapper: (SqlCursor) -> T,
  private val kind: Int,
) : Query<T>(mapper) {

  override fun addListener(listener: Query.Listener) {
    queries.driver.addListener("activity", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    queries.driver.removeListener("activity", listener = listener)
  }

  // Every branch binds start to parameter 0 and end to parameter 1 through epochSecond, so the
  // fraction is dropped (10.9 s binds as 10) and both bounds compare inclusively.
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
    // This branch tests only record_start, so it returns a single 0 or 1 telling whether any
    // recording began within the range.
    0 -> queries.driver.executeQuery(
      identifier = 2070595090,
      sql = """SELECT EXISTS(SELECT 1 FROM activity WHERE record_start >= ? AND record_start <= ?)""",
      mapper = mapper,
      parameters = 2,
      binders = {
            bindLong(0, start.epochSecond)
            bindLong(1, end.epochSecond)
          }
    )
    // Each rode_with value gets a trailing comma, then each recursive step emits the text before
    // the first comma: 'a,b' becomes 'a,b,' and yields a then b. GROUP BY 1 removes repeats across
    // activities, and a NULL list leaves only the seed row, which is filtered out.
    1 -> queries.driver.executeQuery(
      identifier = 622501290,
      sql = """WITH RECURSIVE split(value, str) AS (
    SELECT CAST(NULL AS TEXT), rode_with || ',' FROM activity WHERE start >= ? AND end <= ?
    UNION ALL
    SELECT
    substr(str, 0, instr(str, ',')),
    substr(str, instr(str, ',')+1)
    FROM split WHERE str!=''
) SELECT
    value AS friendId
FROM split
WHERE value IS NOT NULL
AND value != ''
GROUP BY 1""",
      mapper = mapper,
      parameters = 2,
      binders = {
            bindLong(0, start.epochSecond)
            bindLong(1, end.epochSecond)
          }
    )
    2 -> queries.driver.executeQuery(
      identifier = -421874847,
      sql = """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity
WHERE start >= ? AND end <= ?
ORDER BY start DESC""",
      mapper = mapper,
      parameters = 2,
      binders = {
            bindLong(0, start.epochSecond)
            bindLong(1, end.epochSecond)
          }
    )
    3 -> queries.driver.executeQuery(
      identifier = 352425096,
      sql = """SELECT COUNT(*)
FROM activity
WHERE start >= ? AND end <= ?""",
      mapper = mapper,
      parameters = 2,
      binders = {
            bindLong(0, start.epochSecond)
            bindLong(1, end.epochSecond)
          }
    )
    // Uses exact equality on both record columns, so it matches only activities whose recording
    // window equals the given pair of seconds.
    4 -> queries.driver.executeQuery(
      identifier = -1592017551,
      sql = """SELECT id, record_start, record_end FROM activity WHERE record_start = ? AND record_end = ?""",
      mapper = mapper,
      parameters = 2,
      binders = {
            bindLong(0, start.epochSecond)
            bindLong(1, end.epochSecond)
          }
    )
    // Filters on start alone, so an activity that begins inside the range but ends after it is
    // still returned, unlike the branches that also require end <= ?.
    5 -> queries.driver.executeQuery(
      identifier = -2019408959,
      sql = """SELECT
    id,
    center_lat,
    center_long,
    time_zone_offset,
    start,
    end,
    record_end,
    record_start,
    gps_log_path,
    image_filename,
    location_id,
    location_name,
    version,
    equipment,
    sport,
    source
FROM activity
WHERE start >= ? AND start <= ?
ORDER BY start DESC""",
      mapper = mapper,
      parameters = 2,
      binders = {
            bindLong(0, start.epochSecond)
            bindLong(1, end.epochSecond)
          }
    )
    else -> queries.driver.executeQuery(
      identifier = 1448189306,
      sql = """SELECT
    coalesce(value,'') AS locationId,
    COUNT(value) AS visits
FROM
(
    WITH RECURSIVE split(date, value, str) AS (
        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds'), NULL, location_id || ',' FROM activity WHERE start >= ? AND end <= ?  -- the string to be split
        UNION ALL
        SELECT
        date,
        substr(str, 0, instr(str, ',')),
        substr(str, instr(str, ',')+1)
        FROM split WHERE str!=''
    ) SELECT DISTINCT date, value FROM split
)
WHERE value IS NOT NULL GROUP BY 1""",
      mapper = mapper,
      parameters = 2,
      binders = {
            bindLong(0, start.epochSecond)
            bindLong(1, end.epochSecond)
          }
    )
  }

  // Labels use the same kind numbering as execute, so a new kind must be added in both places.
  override fun toString(): String = when (kind) {
    0 -> "Activity.sq:existsRecordStartingBetweenDates"
    1 -> "Activity.sq:friendsBetweenDates"
    2 -> "Activity.sq:selectBetweenDates"
    3 -> "Activity.sq:selectCountBetweenDates"
    4 -> "Activity.sq:selectForRecordingRange"
    5 -> "Activity.sq:selectStartingBetweenDates"
    else -> "Activity.sq:topLocationStatsBetweenDates"
  }
}
