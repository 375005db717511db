/*
 * Runs one of five lookups on the activity table, chosen by the kind number, and ties each lookup
 * to change notifications from the tables it reads. toString names the query, and addListener and
 * removeListener attach a listener to those tables through the driver or detach it. execute sends
 * the matching SQL along with a binder for its placeholder. The three when blocks map kinds to
 * queries in the same way, so any kind outside 0 to 3 runs the time-zone lookup in all of them.
 */
package app.db

import app.cash.sqldelight.db.QueryResult
import app.query.Query
import app.listener.QueryListener
import librarymembers.*

class ActivityQuery(
  val database: ActivityQueries2,
  val activityId: String,
  mapper: (SqlCursor) -> Any,
  // Selects which of the queries this instance runs.
  val kind: Int
) : Query<Any>(mapper) {
  // Fixes kind at 1, so instances built this way always run selectById.
  constructor(
    database: ActivityQueries2,
    id: String,
    mapper: CursorFactory
  ) : this(database, id, mapper, 1)

  override fun toString(): String =
    when (this.kind) {
      0 -> "Activity.sq:existsForId"
      1 -> "Activity.sq:selectById"
      2 -> "Activity.sq:selectByIdWithRunCount"
      3 -> "Activity.sq:selectByLocationId"
      else -> "Activity.sq:selectTimeZoneOffsetForLocationId"
    }

  // Kind 2 also watches the action table because its SQL joins action rows; every other kind reads
  // only activity. removeListener below lists the same tables, so a listener can be detached from
  // everything it was attached to.
  override fun addListener(listener: QueryListener) {
    when (this.kind) {
      0 -> this.database.driver.addListener(arrayOf("activity"), listener)
      1 -> this.database.driver.addListener(arrayOf("activity"), listener)
      2 -> this.database.driver.addListener(arrayOf("activity", "action"), listener)
      3 -> this.database.driver.addListener(arrayOf("activity"), listener)
      else -> this.database.driver.addListener(arrayOf("activity"), listener)
    }
  }

  override fun removeListener(listener: QueryListener) {
    when (this.kind) {
      0 -> this.database.driver.removeListener(arrayOf("activity"), listener)
      1 -> this.database.driver.removeListener(arrayOf("activity"), listener)
      2 -> this.database.driver.removeListener(arrayOf("activity", "action"), listener)
      3 -> this.database.driver.removeListener(arrayOf("activity"), listener)
      else -> this.database.driver.removeListener(arrayOf("activity"), listener)
    }
  }

  // Each branch's SQL has exactly one ? placeholder, which matches the parameter count of 1 passed
  // to executeQuery.
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
    when (this.kind) {
      // Returns one row holding 1 or 0, depending on whether any activity has the given id.
      0 -> this.database.driver.executeQuery(541809888, "SELECT EXISTS(SELECT 1 FROM activity WHERE id = ?)", mapper, 1, StatementBinder4(this, 26))
      1 -> this.database.driver.executeQuery(-874552362, "SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE id = ?", mapper, 1, StatementBinder4(this, 4))
      // LEFT JOIN keeps an activity that has no actions, and GROUP BY folds the joined rows back
      // into one row per activity. Each CASE counts only its own action type, and coalesce turns a
      // NULL sum into 0. Example: RUN actions with descent 100 and 250 plus a USER_ASCENT with
      // ascent 80 give sumVertical 350, sumAscent 80 and runCount 2; time is end minus start.
      2 -> this.database.driver.executeQuery(-778167520, """
          |SELECT
          |    activity.id,
          |    activity.location_name AS locationName,
          |    activity.start,
          |    activity.end,
          |    activity.end - activity.start AS time,
          |    activity.record_start,
          |    activity.record_end,
          |    activity.time_zone_offset,
          |    activity.location_id AS locationId,
          |    activity.equipment,
          |    activity.sport,
          |    activity.rode_with,
          |    activity.conditions,
          |    activity.time_zone_offset AS zoneOffset,
          |    activity.is_favorite AS isFavorite,
          |    activity.season,
          |    activity.trip,
          |    activity.gps_log_path,
          |    activity.image_filename,
          |    activity.distance,
          |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN action.descent ELSE 0 END),0) AS sumVertical,
          |    coalesce(SUM(CASE WHEN action.type = 'USER_ASCENT' THEN action.ascent ELSE 0 END),0) AS sumAscent,
          |    coalesce(SUM(CASE WHEN action.type = 'RUN' THEN 1 ELSE 0 END),0) AS runCount,
          |    activity.top_speed AS topSpeed
          |FROM activity LEFT JOIN action ON activity.id = action.activity
          |WHERE activity.id = ?
          |GROUP BY activity.id
          """.trimMargin(), mapper, 1, StatementBinder4(this, 5))
      // location_id is treated as a comma-separated list, and wrapping both it and the pattern in
      // commas matches whole entries only. Example: a,bc becomes ,a,bc, which matches %,bc,% but
      // not %,b,%. The fallback branch uses the same test to return each distinct time_zone_offset
      // among the matching activities.
      3 -> this.database.driver.executeQuery(604830571, "SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE ',' || location_id || ',' LIKE '%,' || ? || ',%'", mapper, 1, StatementBinder4(this, 7))
      else -> this.database.driver.executeQuery(-65269207, "SELECT DISTINCT time_zone_offset FROM (\n    SELECT activity.time_zone_offset, ',' || location_id || ',' LIKE '%,' || ? || ',%' AS found FROM activity\n) WHERE found = 1", mapper, 1, StatementBinder4(this, 9))
    }
}
