/*
 * Runs one of seven read queries over the activities of a single season, binding the season as the
 * only parameter and mapping rows with the caller's mapper. Kind picks both the SQL in execute and
 * the label in toString, and any value above 5 selects the full-row listing, newest start first.
 * Listeners are keyed to the activity table, so results refresh whenever that table is notified.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

// One query type for every season-filtered activity query; kind selects which statement runs.
class ActivitySeasonQuery<out T : Any>(
  private val queries: ActivityQueries,
  val season: Long,
  mapper: (SqlCursor) -> T,
  private val kind: Int,
) : Query<T>(mapper) {

  override fun addListener(listener: Query.Listener) {
    queries.driver.addListener("activity", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    queries.driver.removeListener("activity", listener = listener)
  }

  // Local dates here come from shifting start by time_zone_offset seconds before taking the date,
  // so an activity at 23:30 UTC with offset 3600 counts on the following day.
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
    0 -> queries.driver.executeQuery(
      identifier = 819875880,
      sql = """SELECT EXISTS(SELECT 1 FROM activity WHERE season = ?)""",
      mapper = mapper,
      parameters = 1,
      binders = {
            bindLong(0, season)
          }
    )
    // SUM gives NULL when no rows match, so coalesce makes totalTime 0; two same-day activities of
    // 3600 and 1800 seconds give activityCount 2, dayCount 1, totalTime 5400.
    1 -> queries.driver.executeQuery(
      identifier = 1937115333,
      sql = """SELECT
    COUNT(*) AS activityCount,
    COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) AS dayCount,
    coalesce(SUM(end - start), 0) AS totalTime
FROM activity WHERE season = ?""",
      mapper = mapper,
      parameters = 1,
      binders = {
            bindLong(0, season)
          }
    )
    // Each local day appears once, in ascending text order, which for date() output is also
    // calendar order.
    2 -> queries.driver.executeQuery(
      identifier = 1879859578,
      sql = """SELECT
    DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')
FROM activity WHERE season = ? ORDER BY 1 ASC""",
      mapper = mapper,
      parameters = 1,
      binders = {
            bindLong(0, season)
          }
    )
    // Each rode_with value gains a trailing comma, and each step emits the text before the next
    // comma until the remainder is empty. NULL and empty values are dropped, and GROUP BY 1
    // removes duplicates.
    3 -> queries.driver.executeQuery(
      identifier = 615365450,
      sql = """WITH RECURSIVE split(value, str) AS (
    SELECT CAST(NULL AS TEXT), rode_with || ',' FROM activity WHERE season = ?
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
      parameters = 1,
      binders = {
            bindLong(0, season)
          }
    )
    // There is no grouping, so a location id is returned once for each activity that lists it,
    // repeats included.
    4 -> queries.driver.executeQuery(
      identifier = 582219256,
      sql = """WITH RECURSIVE split(value, str) AS (
    SELECT NULL, location_id || ',' FROM activity WHERE season = ?  -- the string to be split
    UNION ALL
    SELECT
    substr(str, 0, instr(str, ',')),
    substr(str, instr(str, ',')+1)
    FROM split WHERE str!=''
) SELECT
    coalesce(value,'') AS locationId
FROM split WHERE value IS NOT NULL""",
      mapper = mapper,
      parameters = 1,
      binders = {
            bindLong(0, season)
          }
    )
    // DISTINCT over date and value merges several activities at one location on the same local
    // day, so visits counts days: two rides at id 7 on one date and one on another give visits 2.
    5 -> queries.driver.executeQuery(
      identifier = -70424448,
      sql = """SELECT
    coalesce(value,'') AS locationId,
    COUNT(value) AS visits
FROM
(
    WITH RECURSIVE split(date, value, str) AS (
        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds'), NULL, location_id || ',' FROM activity WHERE season = ?  -- the string to be split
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
      parameters = 1,
      binders = {
            bindLong(0, season)
          }
    )
    else -> queries.driver.executeQuery(
      identifier = 1418325022,
      sql = """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity
WHERE season = ?
ORDER BY start DESC""",
      mapper = mapper,
      parameters = 1,
      binders = {
            bindLong(0, season)
          }
    )
  }

  // Labels use the same kind numbering as execute.
  override fun toString(): String = when (kind) {
    0 -> "Activity.sq:existsForSeason"
    1 -> "Activity.sq:seasonActivityStats"
    2 -> "Activity.sq:seasonDates"
    3 -> "Activity.sq:seasonFriends"
    4 -> "Activity.sq:seasonLocationIds"
    5 -> "Activity.sq:seasonTopLocationStats"
    else -> "Activity.sq:selectBySeason"
  }
}
