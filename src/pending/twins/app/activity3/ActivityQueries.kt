/*
 * Runs statements against the activity table through the driver that the superclass holds as x,
 * cast to z2.f at each use, which is the same type passed in as driver. Each update hands SQL, a
 * fixed integer identifier and a binder object to the driver's i, then calls T with that same
 * identifier and an ActivityNotifier. The select methods run no SQL themselves; they return query
 * objects that carry a row mapper and execute later.
 */
package app.activity3

import app.adapters.ValueAdapter
import app.builds.BuildBindingLambda
import app.columns.ColumnSet
import app.flags.FlagBindingLambda
import app.keys.KeyData
import app.model.EquipmentType
import app.model.Sport
import app.sports.SportBindingLambda
import app.statements.TextBindingLambda
import java.time.Instant

class ActivityQueries(
  driver: z2.f,
  val columnSet: ColumnSet,
  val valueAdapter: ValueAdapter,
  val keyData: KeyData,
) : M2.a_2(driver) {
  /**
   * The binder receives the values in the order of the SQL placeholders, the 18 SET columns and
   * then id, so reordering these parameters means reordering the SQL and the binder together.
   */
  fun updateActivity(
    equipment: EquipmentType?,
    sport: Sport?,
    location_id: List<String>?,
    location_name: List<String>,
    notes: String?,
    conditions: List<String>?,
    rode_with: List<String>,
    overrides: String?,
    start: Instant,
    end: Instant,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    peak_altitude: Double,
    top_speed: Double,
    vertical: Double,
    ascent: Double,
    descent: Double,
    id: String,
  ) {
    (x as z2.f).i(529823986, """
    |UPDATE activity
    |SET equipment = ?,
    |    sport = ?,
    |    location_id = ?,
    |    location_name = ?,
    |    notes = ?,
    |    conditions = ?,
    |    rode_with = ?,
    |    overrides = ?,
    |    start = ?,
    |    end = ?,
    |    center_lat = ?,
    |    center_long = ?,
    |    distance = ?,
    |    peak_altitude = ?,
    |    top_speed = ?,
    |    vertical = ?,
    |    ascent = ?,
    |    descent = ?
    |WHERE id = ?
    """.trimMargin(), UpdateActivityBinder(this, equipment, sport, location_id, location_name, notes, conditions,
        rode_with, overrides, start, end, center_lat, center_long, distance, peak_altitude, top_speed, vertical,
        ascent, descent, id))
    // Called right after the statement with the identifier just passed to i; every update in this
    // class keeps that pairing.
    T(529823986, ActivityNotifier(7))
  }

  /**
   * Only builds the query over start and end; nothing is read until the returned object is
   * executed.
   */
  fun selectBetween(start: Instant, end: Instant): SelectBetweenQuery =
      SelectBetweenQuery(this, start, end, ActivityCursorMapper(28))

  fun allActivities(): v2.b_2<Any> {
    val mapper = SelectAllReference.INSTANCE
    // Has no WHERE clause, so every activity row comes back with all 36 columns, and only the
    // activity table is named for change tracking; ActivityRowMapper turns each row into a result.
    return t1.c_2.a(-305307363, arrayOf("activity"), x as z2.f, "Activity.sq", "selectAll", """
  |SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity
  """.trimMargin(), ActivityRowMapper(this, 11))
  }

  fun activityById(id: String): v2.b_2<Any> {
    val mapper = SelectByIdReference.INSTANCE
    // Returns a query object bound to this id; the lookup runs only when that object executes.
    return ActivityByIdQuery(this, id, ActivityRowMapper(this, 9))
  }

  fun updateImageFilename(image_filename: String?, id: String) {
    (x as z2.f).i(-356653528, """
    |UPDATE activity
    |SET image_filename = ?
    |WHERE id = ?
    """.trimMargin(), TextBindingLambda(image_filename, 2, id))
    T(-356653528, ActivityNotifier(4))
  }

  /**
   * Parameters arrive as id then location_id, but the SQL binds location_id first, so
   * LocationIdBinder is given location_id before id. A null id matches no row, because id = NULL
   * is never true in SQL.
   */
  fun updateLocationId(id: String?, location_id: List<String>) {
    (x as z2.f).i(461393866, """
    |UPDATE activity
    |SET location_id = ?
    |WHERE id = ?
    """.trimMargin(), LocationIdBinder(this, location_id, id, 0))
    T(461393866, ActivityNotifier(6))
  }

  fun updateNeedsRefresh(id: String, needs_refresh_on_upgrade: Boolean) {
    (x as z2.f).i(2095722245, """
    |UPDATE activity
    |SET needs_refresh_on_upgrade = ?
    |WHERE id = ?
    """.trimMargin(), FlagBindingLambda(needs_refresh_on_upgrade, id, 8))
    T(2095722245, ActivityNotifier(15))
  }

  /**
   * MAX only lets the stored build number grow. For example, a stored 12 with 10 bound stays 12,
   * while 15 bound makes it 15. A null id updates no row.
   */
  fun updateProcessedByBuild(processed_by_build: Long?, id: String?) {
    (x as z2.f).i(92030403, """
    |UPDATE activity
    |SET processed_by_build = MAX(processed_by_build, ?)
    |WHERE id = ?
    """.trimMargin(), BuildBindingLambda(13, processed_by_build, id))
    T(92030403, ActivityNotifier(24))
  }

  /**
   * A null id makes WHERE id = ? match nothing, so the call then changes no row.
   */
  fun updateSport(sport: Sport, id: String?) {
    (x as z2.f).i(380183924, """
    |UPDATE activity
    |SET sport = ?
    |WHERE id = ?
    """.trimMargin(), SportBindingLambda(29, this, sport, id))
    T(380183924, ActivityNotifier(5))
  }
}
