/*
 * Loads full activity rows whose id is in a given list, with one SQL placeholder per id. Listeners
 * are registered and removed on the "activity" table only, so observers are told to re-query when
 * that table changes. execute builds the IN clause from createArguments(id.size) and binds each id
 * in order. The SQL text depends on how many ids there are, and no statement identifier is passed.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

class ActivitySelectByIds<out T : Any>(
  val queries: ActivityQueries,
  id: List<String>,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  val id: Collection<String> = id

  public override fun addListener(listener: Query.Listener) {
    queries.driver.addListener("activity", listener = listener)
  }

  public override fun removeListener(listener: Query.Listener) {
    queries.driver.removeListener("activity", listener = listener)
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      queries.driver.executeQuery(identifier = null,
      sql = """
      |SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE id IN ${queries.createArguments(id.size)}
      """.trimMargin(), mapper, id.size) {
    // Bind indexes start at 0 and follow the iteration order of id, matching the placeholders in
    // order; for ids ["a","b"], "a" goes to index 0 and "b" to index 1.
    var count = 0
    
    id.forEach {
        bindString(count++, it)
    }
  }

  public override fun toString(): String = "Activity.sq:selectByIds"
}
