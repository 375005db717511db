/*
 * Runs one of seven read-only SQL statements on the activity table, all limited by a time range.
 * The statement is fixed at construction: each constructor sets `kind` from the mapper's parameter
 * type and, where types collide, from the type of the `marker` argument. The marker's value is
 * never stored or read. `execute` switches on `kind` and binds `start` and `end` as epoch seconds
 * into the statement's two placeholders. `toString` names the statement using the same `kind`
 * switch. Listener calls go to the driver under the table name activity, the only table these
 * statements read.
 */
package app.activity3

import app.cash.sqldelight.db.QueryResult as Value2
import flow.stages.QueryListener
import java.time.Instant
import v2.Query
import z2.SqlCursor
import z2.SqlDriver
import librarymembers.*

class ActivitySelectQuery<out RowType : Any> : Query<RowType> {
  // Which statement of Activity.sq this instance runs
  val kind: Int
  // Supplies the driver used by every execute, addListener and removeListener call.
  val database: ActivityQueries

  // Bound as whole epoch seconds, so the sub-second part is dropped: 10:00:00.900 binds the same
  // value as 10:00:00.
  val start: Instant
 val end: Instant

  constructor(database: ActivityQueries,
      start: Instant, end: Instant, mapper: CursorMapper) : super(mapper as (SqlCursor) -> RowType) {
    this.kind = 0
    this.database = database
    this.start = start
    this.end = end
  }

  constructor(database: ActivityQueries,
      start: Instant, end: Instant, mapper: RowMapper2) : super(mapper as (SqlCursor) -> RowType) {
    this.kind = 1
    this.database = database
    this.start = start
    this.end = end
  }

  constructor(database: ActivityQueries,
      start: Instant, end: Instant, mapper: RowMapper) : super(mapper as (SqlCursor) -> RowType) {
    this.kind = 2
    this.database = database
    this.start = start
    this.end = end
  }

  constructor(database: ActivityQueries,
      start: Instant, end: Instant, mapper: QueryResultMapper) : super(mapper as (SqlCursor) -> RowType) {
    this.kind = 3
    this.database = database
    this.start = start
    this.end = end
  }

  // Takes the same mapper type as the kind 2 constructor; only the Byte marker selects kind 4
  // instead.
  constructor(database: ActivityQueries,
      start: Instant, end: Instant, mapper: RowMapper, marker: Byte) : super(mapper as (SqlCursor) -> RowType) {
    this.kind = 4
    this.database = database
    this.start = start
    this.end = end
  }

  // A Char marker with a RowMapper selects kind 5.
  constructor(database: ActivityQueries,
      start: Instant, end: Instant, mapper: RowMapper, marker: Char) : super(mapper as (SqlCursor) -> RowType) {
    this.kind = 5
    this.database = database
    this.start = start
    this.end = end
  }

  // A Byte marker with a CursorMapper selects kind 6, which `execute` handles in its else branch.
  constructor(database: ActivityQueries,
      start: Instant, end: Instant, mapper: CursorMapper, marker: Byte) : super(mapper as (SqlCursor) -> RowType) {
    this.kind = 6
    this.database = database
    this.start = start
    this.end = end
  }

  override fun addListener(listener: QueryListener) {
    (database.driver as SqlDriver).addListener(arrayOf("activity"),
        listener)
  }

  override fun removeListener(listener: QueryListener) {
    (database.driver as SqlDriver).removeListener(arrayOf("activity"),
        listener)
  }

  // Every branch passes 2 as the parameter count and binds index 0 to start and index 1 to end.
  override fun <R> execute(mapper: (SqlCursor) -> Value2<R>): Value2<R> {
    when (kind) {
      // Both bounds are inclusive and apply to record_start rather than start.
      0 -> return (database.driver as SqlDriver).executeQuery(2070595090, """
    |SELECT EXISTS(SELECT 1 FROM activity WHERE record_start >= ? AND record_start <= ?)
    """.trimMargin(), mapper, 2) {
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
      }
      // The statement splits the comma-separated rode_with and returns each distinct non-empty
      // friend id. A trailing comma is appended so the last entry also ends in a comma. Example:
      // "a,b" becomes "a,b,". instr gives 2, and substr(str,0,2) returns "a" because position 0 is
      // before the first character. The remainder "b," then yields "b", and recursion stops on "".
      // A NULL rode_with produces a NULL str, so that activity adds no rows.
      1 -> return (database.driver as SqlDriver).executeQuery(622501290, """
    |WITH RECURSIVE split(value, str) AS (
    |    SELECT CAST(NULL AS TEXT), rode_with || ',' FROM activity WHERE start >= ? AND end <= ?
    |    UNION ALL
    |    SELECT
    |    substr(str, 0, instr(str, ',')),
    |    substr(str, instr(str, ',')+1)
    |    FROM split WHERE str!=''
    |) SELECT
    |    value AS friendId
    |FROM split
    |WHERE value IS NOT NULL
    |AND value != ''
    |GROUP BY 1
    """.trimMargin(), mapper, 2) {
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
      }
      // Returns only activities whose whole start–end span lies inside the range, newest first.
      2 -> return (database.driver as SqlDriver).executeQuery(-421874847, """
    |SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity
    |WHERE start >= ? AND end <= ?
    |ORDER BY start DESC
    """.trimMargin(), mapper, 2) {
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
      }
      // Counts rows using the same containment test as kind 2.
      3 -> return (database.driver as SqlDriver).executeQuery(352425096, """
    |SELECT COUNT(*)
    |FROM activity
    |WHERE start >= ? AND end <= ?
    """.trimMargin(), mapper, 2) {
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
      }
      // Matches exact record_start and record_end values rather than a range.
      4 -> return (database.driver as SqlDriver).executeQuery(-1592017551, """SELECT id, record_start, record_end FROM activity WHERE record_start = ? AND record_end = ?""",
          mapper, 2) {
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
      }
      // Filters on start alone, so an activity that begins in range but ends after `end` is still
      // returned.
      5 -> return (database.driver as SqlDriver).executeQuery(-2019408959, """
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
    |WHERE start >= ? AND start <= ?
    |ORDER BY start DESC
    """.trimMargin(), mapper, 2) {
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
      }
      else -> return (database.driver as SqlDriver).executeQuery(1448189306, """
    |SELECT
    |    coalesce(value,'') AS locationId,
    |    COUNT(value) AS visits
    |FROM
    |(
    |    WITH RECURSIVE split(date, value, str) AS (
    |        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds'), NULL, location_id || ',' FROM activity WHERE start >= ? AND end <= ?  -- the string to be split
    |        UNION ALL
    |        SELECT
    |        date,
    |        substr(str, 0, instr(str, ',')),
    |        substr(str, instr(str, ',')+1)
    |        FROM split WHERE str!=''
    |    ) SELECT DISTINCT date, value FROM split
    |)
    |WHERE value IS NOT NULL GROUP BY 1
    """.trimMargin(), mapper, 2) {
        // In the location statement, `date()` shifts start by time_zone_offset seconds to get the
        // local day. DISTINCT (date, value) counts a location once per day. Example: two
        // activities on one local day at location "7" add one visit.
        bindLong(0, start.epochSecond)
        bindLong(1, end.epochSecond)
      }
    }
  }

  // The else branch covers kind 6, the only value set beyond 5.
  override fun toString(): String = when (kind) {
    0 -> """Activity.sq:existsRecordStartingBetweenDates"""
    1 -> """Activity.sq:friendsBetweenDates"""
    2 -> "Activity.sq:selectBetweenDates"
    3 -> "Activity.sq:selectCountBetweenDates"
    4 -> "Activity.sq:selectForRecordingRange"
    5 -> "Activity.sq:selectStartingBetweenDates"
    else -> "Activity.sq:topLocationStatsBetweenDates"
  }
}
