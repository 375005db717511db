/*
 * Wraps SQLDelight access to the activity table: each read returns a lazy Query that turns cursor
 * rows into Kotlin values through the adapters, and each write runs a statement on the driver and
 * then announces the tables it touched. Reads are built either with the Query factory (fixed SQL,
 * no parameters) or with private inner Query classes that hold their parameters, bind them when
 * executed and subscribe to table names on the driver. Writes call notifyQueries after the
 * statement with the same table names, so any listening Query re-runs and observers see fresh
 * rows. The adapters translate enums, times, offsets and lists to stored text, numbers or longs
 * and back. Every mapper reads columns by position, so a SELECT list, its mapper and the Activity
 * constructor must change together.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.log.AppLog
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset

/**
 * Queries of the activity table (Activity.sq). The list columns (location_id, location_name,
 * rode_with, conditions) hold comma-joined items (the activity adapters of app.injection's
 * database); the statistics split them with recursive CTEs, as the season and range queries do
 * (app.db.ActivitySeasonQuery, app.db.ActivityRangeQuery). Every write notifies "activity".
 */
public class ActivityQueries(
  driver: SqlDriver,
  internal val activityAdapter: Activity.Adapter,
  internal val seasonAdapter: Season.Adapter,
  internal val actionAdapter: Action.Adapter,
) : TransacterImpl(driver) {
  /** Tells this table's listeners of a change made outside these queries (notifyQueries is protected). */
  public fun notifyQueries(identifier: Int?, tableProvider: ((String) -> Unit) -> Unit): Unit = notifyQueries(identifier!!, tableProvider)

  /**
   * Each row is passed to the mapper as 36 decoded values, in the order of the SELECT list (index
   * 0 is id, index 35 is descent). Columns the mapper declares non-null are read with !!, so a
   * NULL stored in one of them throws while mapping rather than reaching the caller. Nullable
   * columns such as trip, notes or version are passed through as null. The list columns are
   * decoded by their adapters from one stored string each. The SQL orders by start descending, so
   * the newest activity comes first.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = Query(-1082268344, arrayOf("activity"), driver, "Activity.sq", "selectAll",
      """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity ORDER BY start DESC""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      activityAdapter.equipmentAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      activityAdapter.sourceAdapter.decode(cursor.getString(6)!!),
      activityAdapter.time_zone_offsetAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      activityAdapter.endAdapter.decode(cursor.getDouble(13)!!),
      activityAdapter.record_endAdapter.decode(cursor.getDouble(14)!!),
      activityAdapter.record_startAdapter.decode(cursor.getDouble(15)!!),
      activityAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getLong(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      activityAdapter.location_idAdapter.decode(cursor.getString(22)!!),
      activityAdapter.location_nameAdapter.decode(cursor.getString(23)!!),
      cursor.getString(24),
      activityAdapter.conditionsAdapter.decode(cursor.getString(25)!!),
      cursor.getString(26),
      activityAdapter.rode_withAdapter.decode(cursor.getString(27)!!),
      cursor.getString(28),
      activityAdapter.sportAdapter.decode(cursor.getString(29)!!),
      cursor.getDouble(30)!!,
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getDouble(34)!!,
      cursor.getDouble(35)!!
    )
  }

  /**
   * Uses the Activity constructor as the mapper, which only works while its parameter order and
   * types match the mapper signature above one for one.
   */
  public fun selectAll(): Query<Activity> = selectAll(::Activity)

  /**
   * The id is held by SelectByIdQuery and bound when the query runs, not when this method is
   * called. Rows map exactly as in selectAll because the SELECT list is the same.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      activityAdapter.equipmentAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      activityAdapter.sourceAdapter.decode(cursor.getString(6)!!),
      activityAdapter.time_zone_offsetAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      activityAdapter.endAdapter.decode(cursor.getDouble(13)!!),
      activityAdapter.record_endAdapter.decode(cursor.getDouble(14)!!),
      activityAdapter.record_startAdapter.decode(cursor.getDouble(15)!!),
      activityAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getLong(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      activityAdapter.location_idAdapter.decode(cursor.getString(22)!!),
      activityAdapter.location_nameAdapter.decode(cursor.getString(23)!!),
      cursor.getString(24),
      activityAdapter.conditionsAdapter.decode(cursor.getString(25)!!),
      cursor.getString(26),
      activityAdapter.rode_withAdapter.decode(cursor.getString(27)!!),
      cursor.getString(28),
      activityAdapter.sportAdapter.decode(cursor.getString(29)!!),
      cursor.getDouble(30)!!,
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getDouble(34)!!,
      cursor.getDouble(35)!!
    )
  }

  /**
   * Returns the typed Activity form of the lookup, for use with executeAsOne or
   * executeAsOneOrNull.
   */
  public fun selectById(id: String): Query<Activity> = selectById(id, ::Activity)

  /**
   * The IN list is rebuilt on every execution from the collection's current size, so one
   * placeholder is bound per element. The result is ordered by start ascending, not by the order
   * of the given ids. Because IN is a set test, a repeated id still yields its row once.
   */
  public fun <T : Any> selectByIds(id: Collection<String>, mapper: (
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = SelectByIdsQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      activityAdapter.equipmentAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      activityAdapter.sourceAdapter.decode(cursor.getString(6)!!),
      activityAdapter.time_zone_offsetAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      activityAdapter.endAdapter.decode(cursor.getDouble(13)!!),
      activityAdapter.record_endAdapter.decode(cursor.getDouble(14)!!),
      activityAdapter.record_startAdapter.decode(cursor.getDouble(15)!!),
      activityAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getLong(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      activityAdapter.location_idAdapter.decode(cursor.getString(22)!!),
      activityAdapter.location_nameAdapter.decode(cursor.getString(23)!!),
      cursor.getString(24),
      activityAdapter.conditionsAdapter.decode(cursor.getString(25)!!),
      cursor.getString(26),
      activityAdapter.rode_withAdapter.decode(cursor.getString(27)!!),
      cursor.getString(28),
      activityAdapter.sportAdapter.decode(cursor.getString(29)!!),
      cursor.getDouble(30)!!,
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getDouble(34)!!,
      cursor.getDouble(35)!!
    )
  }

  /**
   * Typed form of selectByIds through the Activity constructor.
   */
  public fun selectByIds(id: Collection<String>): Query<Activity> = selectByIds(id, ::Activity)

  /**
   * Filters on the season number stored with each activity and returns that season's activities
   * oldest first, unlike selectAll which returns newest first.
   */
  public fun <T : Any> selectBySeason(season: Long, mapper: (
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = SelectBySeasonQuery(season) { cursor ->
    mapper(
      cursor.getString(0)!!,
      activityAdapter.equipmentAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      activityAdapter.sourceAdapter.decode(cursor.getString(6)!!),
      activityAdapter.time_zone_offsetAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      activityAdapter.endAdapter.decode(cursor.getDouble(13)!!),
      activityAdapter.record_endAdapter.decode(cursor.getDouble(14)!!),
      activityAdapter.record_startAdapter.decode(cursor.getDouble(15)!!),
      activityAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getLong(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      activityAdapter.location_idAdapter.decode(cursor.getString(22)!!),
      activityAdapter.location_nameAdapter.decode(cursor.getString(23)!!),
      cursor.getString(24),
      activityAdapter.conditionsAdapter.decode(cursor.getString(25)!!),
      cursor.getString(26),
      activityAdapter.rode_withAdapter.decode(cursor.getString(27)!!),
      cursor.getString(28),
      activityAdapter.sportAdapter.decode(cursor.getString(29)!!),
      cursor.getDouble(30)!!,
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getDouble(34)!!,
      cursor.getDouble(35)!!
    )
  }

  /**
   * Typed form of selectBySeason.
   */
  public fun selectBySeason(season: Long): Query<Activity> = selectBySeason(season, ::Activity)

  /**
   * Activities whose location_id list holds this id.
   */
  public fun <T : Any> selectByLocationId(location_id: String, mapper: (
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = SelectByLocationIdQuery(location_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      activityAdapter.equipmentAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      activityAdapter.sourceAdapter.decode(cursor.getString(6)!!),
      activityAdapter.time_zone_offsetAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      activityAdapter.endAdapter.decode(cursor.getDouble(13)!!),
      activityAdapter.record_endAdapter.decode(cursor.getDouble(14)!!),
      activityAdapter.record_startAdapter.decode(cursor.getDouble(15)!!),
      activityAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getLong(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      activityAdapter.location_idAdapter.decode(cursor.getString(22)!!),
      activityAdapter.location_nameAdapter.decode(cursor.getString(23)!!),
      cursor.getString(24),
      activityAdapter.conditionsAdapter.decode(cursor.getString(25)!!),
      cursor.getString(26),
      activityAdapter.rode_withAdapter.decode(cursor.getString(27)!!),
      cursor.getString(28),
      activityAdapter.sportAdapter.decode(cursor.getString(29)!!),
      cursor.getDouble(30)!!,
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getDouble(34)!!,
      cursor.getDouble(35)!!
    )
  }

  /**
   * Typed form of the location lookup. The matching itself is done by the LIKE pattern in
   * SelectByLocationIdQuery.
   */
  public fun selectByLocationId(location_id: String): Query<Activity> = selectByLocationId(location_id, ::Activity)

  /**
   * Activities the server has not yet acknowledged: they carry no version.
   */
  public fun <T : Any> selectUnsynced(mapper: (
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = Query(1098426636, arrayOf("activity"), driver, "Activity.sq", "selectUnsynced",
      """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE version IS NULL ORDER BY start""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      activityAdapter.equipmentAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      activityAdapter.sourceAdapter.decode(cursor.getString(6)!!),
      activityAdapter.time_zone_offsetAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      activityAdapter.endAdapter.decode(cursor.getDouble(13)!!),
      activityAdapter.record_endAdapter.decode(cursor.getDouble(14)!!),
      activityAdapter.record_startAdapter.decode(cursor.getDouble(15)!!),
      activityAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getLong(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      activityAdapter.location_idAdapter.decode(cursor.getString(22)!!),
      activityAdapter.location_nameAdapter.decode(cursor.getString(23)!!),
      cursor.getString(24),
      activityAdapter.conditionsAdapter.decode(cursor.getString(25)!!),
      cursor.getString(26),
      activityAdapter.rode_withAdapter.decode(cursor.getString(27)!!),
      cursor.getString(28),
      activityAdapter.sportAdapter.decode(cursor.getString(29)!!),
      cursor.getDouble(30)!!,
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getDouble(34)!!,
      cursor.getDouble(35)!!
    )
  }

  /**
   * Typed form of selectUnsynced. Its rows come oldest first, because the SQL orders by start
   * ascending. setVersion with a null version puts a row back into this set.
   */
  public fun selectUnsynced(): Query<Activity> = selectUnsynced(::Activity)

  /**
   * The same column mapping as selectAll, but with LIMIT 1 on the newest start. An empty table
   * gives no row, so callers need executeAsOneOrNull.
   */
  public fun <T : Any> selectMostRecent(mapper: (
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = Query(2143287863, arrayOf("activity"), driver, "Activity.sq", "selectMostRecent",
      """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity ORDER BY start DESC LIMIT 1""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      activityAdapter.equipmentAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getDouble(4)!!,
      cursor.getBoolean(5)!!,
      activityAdapter.sourceAdapter.decode(cursor.getString(6)!!),
      activityAdapter.time_zone_offsetAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      activityAdapter.endAdapter.decode(cursor.getDouble(13)!!),
      activityAdapter.record_endAdapter.decode(cursor.getDouble(14)!!),
      activityAdapter.record_startAdapter.decode(cursor.getDouble(15)!!),
      activityAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getLong(19)!!,
      cursor.getString(20),
      cursor.getString(21),
      activityAdapter.location_idAdapter.decode(cursor.getString(22)!!),
      activityAdapter.location_nameAdapter.decode(cursor.getString(23)!!),
      cursor.getString(24),
      activityAdapter.conditionsAdapter.decode(cursor.getString(25)!!),
      cursor.getString(26),
      activityAdapter.rode_withAdapter.decode(cursor.getString(27)!!),
      cursor.getString(28),
      activityAdapter.sportAdapter.decode(cursor.getString(29)!!),
      cursor.getDouble(30)!!,
      cursor.getString(31),
      cursor.getString(32),
      cursor.getString(33),
      cursor.getDouble(34)!!,
      cursor.getDouble(35)!!
    )
  }

  /**
   * Typed form of selectMostRecent.
   */
  public fun selectMostRecent(): Query<Activity> = selectMostRecent(::Activity)

  /**
   * COUNT(*) without GROUP BY always yields exactly one row, and that row is 0 on an empty table,
   * which is why the !! cannot fail here.
   */
  public fun selectCount(): Query<Long> = Query(-675844362, arrayOf("activity"), driver, "Activity.sq", "selectCount",
      """SELECT COUNT(*) FROM activity""") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The first start and the last end of all activities; both are null when there is none.
   */
  public fun <T : Any> selectOverallTimeRange(mapper: (
    start: Instant?,
    end: Instant?,
  ) -> T): Query<T> = Query(601633884, arrayOf("activity"), driver, "Activity.sq", "selectOverallTimeRange",
      """SELECT MIN(activity.start) AS start, MAX(activity.end) AS end FROM activity""") { cursor ->
    mapper(
      cursor.getDouble(0)?.let { activityAdapter.startAdapter.decode(it) },
      cursor.getDouble(1)?.let { activityAdapter.endAdapter.decode(it) }
    )
  }

  /**
   * MIN and MAX are taken over the whole table independently, so the earliest start and the latest
   * end can come from two different activities. The span therefore covers every stored activity.
   */
  public fun selectOverallTimeRange(): Query<SelectOverallTimeRange> = selectOverallTimeRange(::SelectOverallTimeRange)

  /**
   * Activity count, days on snow (local dates) and total time in seconds of one season.
   */
  public fun <T : Any> seasonActivityStats(season: Long, mapper: (
    activityCount: Long,
    dayCount: Long,
    totalTime: Double,
  ) -> T): Query<T> = SeasonActivityStatsQuery(season) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getDouble(2)!!
    )
  }

  /**
   * Typed form of seasonActivityStats. Its SQL is in SeasonActivityStatsQuery.
   */
  public fun seasonActivityStats(season: Long): Query<SeasonActivityStats> = seasonActivityStats(season, ::SeasonActivityStats)

  /**
   * The same three figures as seasonActivityStats, limited to activities of the season whose start
   * is at or before the given instant; the bound is inclusive. The instant is encoded with the
   * start adapter so both sides of the comparison use the stored units.
   */
  public fun <T : Any> seasonActivityStatsBeforeDate(season: Long, date: Instant, mapper: (
    activityCount: Long,
    dayCount: Long,
    totalTime: Double,
  ) -> T): Query<T> = SeasonActivityStatsBeforeDateQuery(season, date) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getDouble(2)!!
    )
  }

  /**
   * Typed form of the season statistics up to a date.
   */
  public fun seasonActivityStatsBeforeDate(season: Long, date: Instant): Query<SeasonActivityStatsBeforeDate> = seasonActivityStatsBeforeDate(season, date, ::SeasonActivityStatsBeforeDate)

  /**
   * Counts local days by adding the stored offset to the stored start and reading the sum as Unix
   * seconds through the 'unixepoch' modifier. For example, an activity starting at 22:30 UTC with
   * an offset of 7200 is counted on the next calendar day. totalTime sums end minus start in
   * stored units: two activities of 3600 and 5400 seconds give 9000. coalesce turns the NULL that
   * SUM gives over no rows into 0.0, which keeps the !! on column 2 from failing.
   */
  public fun <T : Any> lifetimeActivityStats(mapper: (
    activityCount: Long,
    dayCount: Long,
    totalTime: Double,
  ) -> T): Query<T> = Query(1788373834, arrayOf("activity"), driver, "Activity.sq", "lifetimeActivityStats",
      """SELECT COUNT(*) AS activityCount, COUNT(DISTINCT date(activity.start + activity.time_zone_offset, 'unixepoch')) AS dayCount, coalesce(SUM(activity.end - activity.start), 0.0) AS totalTime FROM activity""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getDouble(2)!!
    )
  }

  /**
   * Typed form of the lifetime statistics. Like every aggregate here, it returns one row even when
   * the table is empty.
   */
  public fun lifetimeActivityStats(): Query<LifetimeActivityStats> = lifetimeActivityStats(::LifetimeActivityStats)

  /**
   * Every local date with an activity, as yyyy-MM-dd, in order.
   */
  public fun lifetimeDates(): Query<String> = Query(-548923137, arrayOf("activity"), driver, "Activity.sq", "lifetimeDates",
      """SELECT DISTINCT date(activity.start + activity.time_zone_offset, 'unixepoch') AS day FROM activity ORDER BY day""") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The location ids of a season's activities, once per activity that lists them: the
   * season query (kind 4).
   */
  public fun seasonLocationIds(season: Long): Query<String> =
      app.db.ActivitySeasonQuery(this, season, { cursor -> cursor.getString(0)!! }, 4)

  /** The location ids of every activity, once per activity that lists them. */
  public fun locationIds(): Query<String> = Query(-977811749, arrayOf("activity"), driver, "Activity.sq", "locationIds",
      """WITH RECURSIVE split(value, str) AS (
    SELECT NULL, location_id || ',' FROM activity  -- the string to be split
    UNION ALL
    SELECT
    substr(str, 0, instr(str, ',')),
    substr(str, instr(str, ',')+1)
    FROM split WHERE str!=''
) SELECT
    coalesce(value,'') AS locationId
FROM split WHERE value IS NOT NULL""") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Builds the query in app.db.ActivitySeasonQuery with kind 5. This mapper expects column 0 to be
   * the location id as text and column 1 the visit count as a long, so that query's SELECT must
   * keep that shape.
   */
  public fun <T : Any> seasonTopLocationStats(season: Long, mapper: (
    locationId: String,
    visits: Long,
  ) -> T): Query<T> = app.db.ActivitySeasonQuery(this, season, { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!
    )
  }, 5)

  /**
   * Typed form of the per-season location statistics.
   */
  public fun seasonTopLocationStats(season: Long): Query<SeasonTopLocationStats> = seasonTopLocationStats(season, ::SeasonTopLocationStats)

  /**
   * The recursive CTE splits each location_id into items, carrying along the activity's local
   * date. For example, the stored "a,b" becomes str "a,b,"; the seed row has value NULL. Each step
   * takes the text before the first comma as value and keeps the rest as str: first "a" with "b,",
   * then "b" with "". The walk stops once str is empty. The seed NULL rows are dropped by the
   * WHERE. SELECT DISTINCT date, value keeps one row per location per local day, so visits counts
   * days, not activities. The SQL has no ORDER BY, so rows are not sorted by visits.
   */
  public fun <T : Any> topLocationStats(mapper: (
    locationId: String,
    visits: Long,
  ) -> T): Query<T> = Query(906472829, arrayOf("activity"), driver, "Activity.sq", "topLocationStats",
      """SELECT
    coalesce(value,'') AS locationId,
    COUNT(value) AS visits
FROM
(
    WITH RECURSIVE split(date, value, str) AS (
        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds'), NULL, location_id || ',' FROM activity  -- the string to be split
        UNION ALL
        SELECT
        date,
        substr(str, 0, instr(str, ',')),
        substr(str, instr(str, ',')+1)
        FROM split WHERE str!=''
    ) SELECT DISTINCT date, value FROM split
)
WHERE value IS NOT NULL GROUP BY 1""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!
    )
  }

  /**
   * Typed form of topLocationStats.
   */
  public fun topLocationStats(): Query<TopLocationStats> = topLocationStats(::TopLocationStats)

  /**
   * Ids of the friends the user rode with in one season: the season query (kind 3).
   */
  public fun seasonFriends(season: Long): Query<String> =
      app.db.ActivitySeasonQuery(this, season, { cursor -> cursor.getString(0)!! }, 3)

  /** The id of every stored activity. */
  public fun selectIds(): Query<String> = Query(-305299916, arrayOf("activity"), driver, "Activity.sq", "selectIds",
      "SELECT id FROM activity") { cursor -> cursor.getString(0)!! }

  /** The number of activities that started in [start, end). */
  public fun countBetween(start: Instant, end: Instant): Query<Long> = CountBetweenQuery(start, end) { cursor ->
    cursor.getLong(0)!!
  }

  /** The number of activities that started in [start, end). */
  public fun countActivitiesInDateRange(start: Instant, end: Instant): Long = countBetween(start, end).executeAsOne()

  /**
   * The number of activities that started in [start, end); [source] names the recordings in the
   * log (only the empty case is logged).
   */
  public fun countActivitiesInRange(start: Instant, end: Instant, source: String): Long {
    // executeAsOne fits here because the COUNT query behind countBetween always returns exactly
    // one row.
    val count = countActivitiesInDateRange(start, end)
    // A count cannot be negative, so in practice this branch runs only when no activity started in
    // the range.
    if (count <= 0L) {
      // The source text goes only into this debug line and does not affect the count.
      AppLog.log.debug("Has $source recordings? false -> activity count is $count")
    }
    // The count is returned unchanged whether or not the line above was logged.
    return count
  }

  /**
   * Whether any activity lies in a season of this hemisphere that has not ended by [date] (the
   * logbook's "recordings this season").
   */
  public fun existsForCurrentSeason(hemisphere: com.zalmetix.slopes.vo.SeasonType, date: java.time.LocalDate): Query<Boolean> =
      ExistsForCurrentSeasonQuery(hemisphere, date) { cursor -> cursor.getBoolean(0)!! }

  /** How many days each location was visited by the activities lying wholly between two dates. */
  public fun topLocationStatsBetweenDates(start: Instant, end: Instant): Query<app.db.TopLocationStatsBetweenDates> =
      app.db.ActivityRangeQuery(this, start, end, { app.db.TopLocationStatsBetweenDates(it.getString(0)!!, it.getLong(1)!!) }, 6)

  /**
   * The friends ridden with on the activities lying wholly between two dates: the
   * range query (kind 1), which splits the stored comma-joined rode_with lists.
   */
  public fun friendsBetweenDates(startDate: Instant, endDate: Instant): Query<String> =
      app.db.ActivityRangeQuery(this, startDate, endDate, { cursor -> cursor.getString(0)!! }, 1)

  /**
   * Adds an activity; an id that is already stored fails the insert.
   */
  public fun insert(
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double = 0.0,
    descent: Double = 0.0,
  ): QueryResult<Long> {
    // The 36 placeholders are bound by index in the order of the column list. An index that is out
    // of step with the columns stores a value in the wrong column without any error. Typed values
    // pass through the same adapters that the reads decode with, so a stored row reads back as it
    // was written. Nullable arguments bound with bindString store SQL NULL.
    val result = driver.execute(139564886, """INSERT INTO activity(id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end, record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location, location_id, location_name, notes, conditions, overrides, rode_with, version, sport, altitude_offset, image_filename, source_device, ignored_photos, ascent, descent)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 36) {
      // The id is bound as given. This statement never generates one, so the caller must supply
      // it.
      bindString(0, id)
      bindString(1, activityAdapter.equipmentAdapter.encode(equipment))
      bindBoolean(2, is_favorite)
      bindBoolean(3, needs_refresh_on_upgrade)
      bindDouble(4, peak_altitude)
      bindBoolean(5, processing)
      bindString(6, activityAdapter.sourceAdapter.encode(source))
      // The offset is stored as a long, which is the same value the statistics queries add to
      // start to get the local date.
      bindLong(7, activityAdapter.time_zone_offsetAdapter.encode(time_zone_offset))
      bindLong(8, season)
      bindString(9, trip)
      bindDouble(10, center_lat)
      bindDouble(11, center_long)
      bindDouble(12, distance)
      bindDouble(13, activityAdapter.endAdapter.encode(end))
      bindDouble(14, activityAdapter.record_endAdapter.encode(record_end))
      bindDouble(15, activityAdapter.record_startAdapter.encode(record_start))
      // start is stored in the same units that countBetween and the statistics compare against,
      // since they all encode through startAdapter.
      bindDouble(16, activityAdapter.startAdapter.encode(start))
      bindDouble(17, top_speed)
      bindDouble(18, vertical)
      bindLong(19, processed_by_build)
      bindString(20, gps_log_path)
      bindString(21, location)
      // The lists are stored as single joined strings. The split queries and the LIKE match on
      // location_id depend on that stored form.
      bindString(22, activityAdapter.location_idAdapter.encode(location_id))
      bindString(23, activityAdapter.location_nameAdapter.encode(location_name))
      bindString(24, notes)
      bindString(25, activityAdapter.conditionsAdapter.encode(conditions))
      bindString(26, overrides)
      bindString(27, activityAdapter.rode_withAdapter.encode(rode_with))
      // Storing a null version makes the new row show up in selectUnsynced.
      bindString(28, version)
      bindString(29, activityAdapter.sportAdapter.encode(sport))
      bindDouble(30, altitude_offset)
      bindString(31, image_filename)
      bindString(32, source_device)
      bindString(33, ignored_photos)
      bindDouble(34, ascent)
      bindDouble(35, descent)
    }
    // Only "activity" is announced: a plain insert touches no other table's rows. The identifier
    // is the same one passed to execute.
    notifyQueries(139564886) { emit ->
      emit("activity")
    }
    // The driver's result is returned as is; callers read the affected-row count from it.
    return result
  }

  /**
   * Stores an activity, replacing the row with the same id (its actions are kept only if the
   * replaced row is not deleted first; use update to keep them).
   */
  public fun insertOrReplace(
    id: String,
    equipment: EquipmentType,
    is_favorite: Boolean,
    needs_refresh_on_upgrade: Boolean,
    peak_altitude: Double,
    processing: Boolean,
    source: ActivitySource,
    time_zone_offset: ZoneOffset,
    season: Long,
    trip: String?,
    center_lat: Double,
    center_long: Double,
    distance: Double,
    end: Instant,
    record_end: Instant,
    record_start: Instant,
    start: Instant,
    top_speed: Double,
    vertical: Double,
    processed_by_build: Long,
    gps_log_path: String?,
    location: String?,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
    overrides: String?,
    rode_with: List<String>,
    version: String?,
    sport: SportType,
    altitude_offset: Double,
    image_filename: String?,
    source_device: String?,
    ignored_photos: String?,
    ascent: Double = 0.0,
    descent: Double = 0.0,
  ): QueryResult<Long> {
    // The binding is the same as in insert, index for index. The only difference is the conflict
    // clause: with OR REPLACE, a row that clashes with a stored one replaces it instead of failing
    // the statement.
    val result = driver.execute(-854732645, """INSERT OR REPLACE INTO activity(id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source, time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end, record_start, start, top_speed, vertical, processed_by_build, gps_log_path, location, location_id, location_name, notes, conditions, overrides, rode_with, version, sport, altitude_offset, image_filename, source_device, ignored_photos, ascent, descent)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 36) {
      bindString(0, id)
      bindString(1, activityAdapter.equipmentAdapter.encode(equipment))
      bindBoolean(2, is_favorite)
      bindBoolean(3, needs_refresh_on_upgrade)
      bindDouble(4, peak_altitude)
      bindBoolean(5, processing)
      bindString(6, activityAdapter.sourceAdapter.encode(source))
      bindLong(7, activityAdapter.time_zone_offsetAdapter.encode(time_zone_offset))
      bindLong(8, season)
      bindString(9, trip)
      bindDouble(10, center_lat)
      bindDouble(11, center_long)
      bindDouble(12, distance)
      bindDouble(13, activityAdapter.endAdapter.encode(end))
      bindDouble(14, activityAdapter.record_endAdapter.encode(record_end))
      bindDouble(15, activityAdapter.record_startAdapter.encode(record_start))
      bindDouble(16, activityAdapter.startAdapter.encode(start))
      bindDouble(17, top_speed)
      bindDouble(18, vertical)
      bindLong(19, processed_by_build)
      bindString(20, gps_log_path)
      bindString(21, location)
      bindString(22, activityAdapter.location_idAdapter.encode(location_id))
      bindString(23, activityAdapter.location_nameAdapter.encode(location_name))
      bindString(24, notes)
      bindString(25, activityAdapter.conditionsAdapter.encode(conditions))
      bindString(26, overrides)
      bindString(27, activityAdapter.rode_withAdapter.encode(rode_with))
      bindString(28, version)
      bindString(29, activityAdapter.sportAdapter.encode(sport))
      bindDouble(30, altitude_offset)
      bindString(31, image_filename)
      bindString(32, source_device)
      bindString(33, ignored_photos)
      bindDouble(34, ascent)
      bindDouble(35, descent)
    }
    // Both tables are announced because a replace can affect rows that refer to the activity, so
    // queries on the action table re-run as well.
    notifyQueries(-854732645) { emit ->
      emit("activity")
      // Without this emit, queries listening only on "action" would keep showing their results
      // from before the replace.
      emit("action")
    }
    return result
  }

  /**
   * Writes the fields a user can edit, and the statistics that follow from them, to the activity
   * with this id.
   */
  public fun update(
    equipment: EquipmentType,
    sport: SportType,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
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
    id: String,
  ): QueryResult<Long> {
    // The SET list covers only the user-editable fields and the statistics derived from them. id,
    // season, version, source, trip, ascent, descent and the remaining columns keep their stored
    // values. The id is bound last (index 16) because its placeholder is in the WHERE clause. An
    // id that matches no row changes nothing and raises no error.
    val result = driver.execute(484511078, """UPDATE activity
SET equipment = ?,
    sport = ?,
    location_id = ?,
    location_name = ?,
    notes = ?,
    conditions = ?,
    rode_with = ?,
    overrides = ?,
    start = ?,
    end = ?,
    center_lat = ?,
    center_long = ?,
    distance = ?,
    peak_altitude = ?,
    top_speed = ?,
    vertical = ?
WHERE id = ?""", 17) {
      // Bind indexes follow the order of the placeholders in the SQL, not the order of the Kotlin
      // parameters.
      bindString(0, activityAdapter.equipmentAdapter.encode(equipment))
      bindString(1, activityAdapter.sportAdapter.encode(sport))
      bindString(2, activityAdapter.location_idAdapter.encode(location_id))
      bindString(3, activityAdapter.location_nameAdapter.encode(location_name))
      bindString(4, notes)
      bindString(5, activityAdapter.conditionsAdapter.encode(conditions))
      bindString(6, activityAdapter.rode_withAdapter.encode(rode_with))
      bindString(7, overrides)
      // start and end are encoded with their own adapters, just as insert does, so that the range
      // and statistics queries compare like with like.
      bindDouble(8, activityAdapter.startAdapter.encode(start))
      bindDouble(9, activityAdapter.endAdapter.encode(end))
      bindDouble(10, center_lat)
      bindDouble(11, center_long)
      bindDouble(12, distance)
      bindDouble(13, peak_altitude)
      bindDouble(14, top_speed)
      bindDouble(15, vertical)
      // The WHERE placeholder comes after the 16 SET placeholders, hence index 16.
      bindString(16, id)
    }
    // "activity" is announced even when no row matched; listeners then simply re-run and get the
    // same data.
    notifyQueries(484511078) { emit ->
      emit("activity")
    }
    // The result is returned so callers can check whether a row was actually changed.
    return result
  }

  /**
   * Rewrites only the stored name list. location_id is left as it is, so keeping the names in line
   * with the ids is up to the caller.
   */
  public fun setLocationName(
    location_name: List<String>,
    id: String,
  ): QueryResult<Long> {
    // The list is encoded to the same joined string that insert writes.
    val result = driver.execute(-1550367387, """UPDATE activity SET location_name = ? WHERE id = ?""", 2) {
      bindString(0, activityAdapter.location_nameAdapter.encode(location_name))
      bindString(1, id)
    }
    // Every query in this class listens on "activity", so this one emit refreshes all of them.
    notifyQueries(-1550367387) { emit ->
      emit("activity")
    }
    // The driver result is returned unchanged.
    return result
  }

  /**
   * Changes only the sport column. The SQL has the sport first and the id second, which matches
   * the Kotlin parameter order.
   */
  public fun updateSport(sport: SportType, id: String): QueryResult<Long> {
    // The new sport is encoded with the same adapter that the reads decode with.
    val result = driver.execute(380183924, "UPDATE activity\nSET sport = ?\nWHERE id = ?", 2) {
      bindString(0, activityAdapter.sportAdapter.encode(sport))
      bindString(1, id)
    }
    // Only activity listeners are told; no other table is affected.
    notifyQueries(380183924) { emit -> emit("activity") }
    return result
  }

  /**
   * The Kotlin parameters take the id first, but the binding follows the SQL: the list goes to
   * index 0 and the id to index 1.
   */
  public fun updateLocationId(id: String, location_id: List<String>): QueryResult<Long> {
    // The list is encoded with the same adapter as in insert, so selectByLocationId's
    // comma-wrapped LIKE match keeps working.
    val result = driver.execute(461393866, "UPDATE activity\nSET location_id = ?\nWHERE id = ?", 2) {
      bindString(0, activityAdapter.location_idAdapter.encode(location_id))
      bindString(1, id)
    }
    // The stored list changes here, so selectByLocationId and the location statistics re-run
    // through the "activity" listeners.
    notifyQueries(461393866) { emit -> emit("activity") }
    return result
  }

  /**
   * Sets the single free-text location column, which is separate from the location_id and
   * location_name lists. null clears it.
   */
  public fun updateLocation(
    location: String?,
    id: String,
  ): QueryResult<Long> {
    // Binds the text as given; there is no adapter because the column holds plain text.
    val result = driver.execute(-1550367388, """UPDATE activity SET location = ? WHERE id = ?""", 2) {
      bindString(0, location)
      bindString(1, id)
    }
    // Notifies activity listeners after the write, as every write here does.
    notifyQueries(-1550367388) { emit ->
      emit("activity")
    }
    return result
  }

  /**
   * Stores the image file name or clears it with null. The file itself is not touched here.
   */
  public fun updateImageFilename(
    image_filename: String?,
    id: String,
  ): QueryResult<Long> {
    // The name is bound directly as text.
    val result = driver.execute(-1550367389, """UPDATE activity SET image_filename = ? WHERE id = ?""", 2) {
      bindString(0, image_filename)
      bindString(1, id)
    }
    // Listeners re-run so views showing the image pick up the new name.
    notifyQueries(-1550367389) { emit ->
      emit("activity")
    }
    return result
  }

  /**
   * Flips the favorite flag of one activity. It is stored through bindBoolean and read back with
   * getBoolean.
   */
  public fun setFavorite(
    is_favorite: Boolean,
    id: String,
  ): QueryResult<Long> {
    // Only the is_favorite column changes; every other column keeps its value.
    val result = driver.execute(-2120159839, """UPDATE activity SET is_favorite = ? WHERE id = ?""", 2) {
      bindBoolean(0, is_favorite)
      bindString(1, id)
    }
    // Announces "activity" so lists of activities refresh.
    notifyQueries(-2120159839) { emit ->
      emit("activity")
    }
    return result
  }

  /**
   * The version is what selectUnsynced tests: a non-null value takes the activity out of the
   * unsynced set, and null puts it back in.
   */
  public fun setVersion(
    version: String?,
    id: String,
  ): QueryResult<Long> {
    // Binds the version as text. A null argument stores SQL NULL.
    val result = driver.execute(1496245299, """UPDATE activity SET version = ? WHERE id = ?""", 2) {
      bindString(0, version)
      bindString(1, id)
    }
    // selectUnsynced listens on "activity", so it re-runs after this write.
    notifyQueries(1496245299) { emit ->
      emit("activity")
    }
    return result
  }

  /**
   * Links the activity to a trip or unlinks it with null. Only this column changes.
   */
  public fun setTrip(
    trip: String?,
    id: String,
  ): QueryResult<Long> {
    // The trip value is bound as plain text.
    val result = driver.execute(59400874, """UPDATE activity SET trip = ? WHERE id = ?""", 2) {
      bindString(0, trip)
      bindString(1, id)
    }
    // Activity listeners are told of the change.
    notifyQueries(59400874) { emit ->
      emit("activity")
    }
    return result
  }

  /**
   * Gives the activity the id the server chose; its actions follow through the cascading foreign
   * key.
   */
  public fun changeId(
    newId: String,
    id: String,
  ): QueryResult<Long> {
    // Rewrites the key column itself. The new id goes to index 0 and the old id, which finds the
    // row, to index 1. If the old id matches no row, nothing is changed.
    val result = driver.execute(1868501576, """UPDATE activity SET id = ? WHERE id = ?""", 2) {
      bindString(0, newId)
      bindString(1, id)
    }
    // "action" is announced as well, because rows keyed to the old id are affected by the change,
    // as the comment above states.
    notifyQueries(1868501576) { emit ->
      emit("activity")
      // Queries listening on the action table re-run and see the new id.
      emit("action")
    }
    return result
  }

  /** The whole edit of an activity, ascent and descent included (app.db.ActivityDatabase's form). */
  public fun updateActivity(
    equipment: EquipmentType,
    sport: SportType,
    location_id: List<String>,
    location_name: List<String>,
    notes: String?,
    conditions: List<SnowCondition>,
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
  ): QueryResult<Long> {
    // Like update, plus ascent and descent, giving 19 placeholders. ascent and descent sit at
    // indexes 16 and 17, and the id moves to index 18 in the WHERE clause.
    val result = driver.execute(529823986, "UPDATE activity\nSET equipment = ?,\n    sport = ?,\n    location_id = ?,\n    location_name = ?,\n    notes = ?,\n    conditions = ?,\n    rode_with = ?,\n    overrides = ?,\n    start = ?,\n    end = ?,\n    center_lat = ?,\n    center_long = ?,\n    distance = ?,\n    peak_altitude = ?,\n    top_speed = ?,\n    vertical = ?,\n    ascent = ?,\n    descent = ?\nWHERE id = ?", 19) {
      // This binding list must stay in step with the SET order in the SQL string above.
      bindString(0, activityAdapter.equipmentAdapter.encode(equipment))
      bindString(1, activityAdapter.sportAdapter.encode(sport))
      bindString(2, activityAdapter.location_idAdapter.encode(location_id))
      bindString(3, activityAdapter.location_nameAdapter.encode(location_name))
      bindString(4, notes)
      bindString(5, activityAdapter.conditionsAdapter.encode(conditions))
      bindString(6, activityAdapter.rode_withAdapter.encode(rode_with))
      bindString(7, overrides)
      bindDouble(8, activityAdapter.startAdapter.encode(start))
      bindDouble(9, activityAdapter.endAdapter.encode(end))
      bindDouble(10, center_lat)
      bindDouble(11, center_long)
      bindDouble(12, distance)
      bindDouble(13, peak_altitude)
      bindDouble(14, top_speed)
      bindDouble(15, vertical)
      // These two columns are why this method exists beside update, which leaves them untouched.
      bindDouble(16, ascent)
      bindDouble(17, descent)
      bindString(18, id)
    }
    // Notifies activity listeners as update does.
    notifyQueries(529823986) { emit -> emit("activity") }
    return result
  }

  /**
   * Sets the refresh flag for one activity. The id parameter comes first in Kotlin but is bound
   * second, after the flag.
   */
  public fun updateNeedsRefreshOnUpgrade(id: String, needs_refresh_on_upgrade: Boolean): QueryResult<Long> {
    // Only needs_refresh_on_upgrade changes.
    val result = driver.execute(2095722245, "UPDATE activity\nSET needs_refresh_on_upgrade = ?\nWHERE id = ?", 2) {
      bindBoolean(0, needs_refresh_on_upgrade)
      bindString(1, id)
    }
    // Activity listeners re-run after the change.
    notifyQueries(2095722245) { emit -> emit("activity") }
    return result
  }

  /** Never lowers the stored build: MAX keeps the larger of the two. */
  public fun updateProcessedByBuild(processed_by_build: Long?, id: String): QueryResult<Long> {
    // MAX with two arguments returns the larger value, so the stored build can only rise. A null
    // argument becomes the current value through coalesce, which leaves the row as it is; without
    // coalesce, MAX would see a NULL and return NULL. For example, with 120 stored: 115 keeps 120,
    // 130 stores 130, and null keeps 120.
    val result = driver.execute(92030403, "UPDATE activity\nSET processed_by_build = MAX(processed_by_build, coalesce(?, processed_by_build))\nWHERE id = ?", 2) {
      // bindLong accepts null here, which is what lets coalesce fall back to the stored value.
      bindLong(0, processed_by_build)
      bindString(1, id)
    }
    // Notifies even when the stored value did not change.
    notifyQueries(92030403) { emit -> emit("activity") }
    return result
  }

  /** The name of the file the activity was imported from (null: not imported from a file). */
  public fun updateSourceFileName(source_filename: String?, id: String): QueryResult<Long> {
    // Writes source_filename. That column is not in the SELECT lists of this class, so none of the
    // reads here return it.
    val result = driver.execute(-1206274456, "UPDATE activity\nSET source_filename = ?\nWHERE id = ?", 2) {
      // null clears the name.
      bindString(0, source_filename)
      bindString(1, id)
    }
    // Activity listeners are notified.
    notifyQueries(-1206274456) { emit -> emit("activity") }
    return result
  }

  /** The activity's track archive, relative to the app's files folder. */
  public fun updateGpsLogPath(gps_log_path: String?, id: String): QueryResult<Long> {
    // Only the stored path changes here; no file is moved or checked.
    val result = driver.execute(-1206274457, "UPDATE activity\nSET gps_log_path = ?\nWHERE id = ?", 2) {
      // The path is bound as plain text, or as NULL when null is passed.
      bindString(0, gps_log_path)
      bindString(1, id)
    }
    // Listeners re-run so the new path is visible to readers.
    notifyQueries(-1206274457) { emit -> emit("activity") }
    return result
  }

  /**
   * Removes one activity by id. An id that matches no row deletes nothing.
   */
  public fun deleteById(
    id: String,
  ): QueryResult<Long> {
    // The id is the only parameter.
    val result = driver.execute(-64960966, """DELETE FROM activity WHERE id = ?""", 1) {
      bindString(0, id)
    }
    // Notifies both tables because removing an activity affects rows that refer to it.
    notifyQueries(-64960966) { emit ->
      emit("activity")
      // Queries on the action table re-run after the delete.
      emit("action")
    }
    // The driver result tells the caller whether a row was removed.
    return result
  }

  /**
   * Keeps the id so that each execution, including re-runs after a notification, binds the same
   * value. Being an inner class gives it the outer driver.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to the "activity" table name, which is what every write's notifyQueries emits, so
     * any write here marks this query as changed.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", listener = listener)
    }

    /**
     * Must use the same table name as addListener, or the listener would stay registered.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    /**
     * The id is bound at each execution. The SELECT list is the shared 36-column one that the
     * selectById mapper reads by position.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(809461003, """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    /**
     * This label is what the query shows when printed.
     */
    override fun toString(): String = "Activity.sq:selectById"
  }

  /**
   * Holds the collection itself, so its size and contents are read each time the query runs, not
   * when it is created.
   */
  private inner class SelectByIdsQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on "activity" like the other reads.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", listener = listener)
    }

    /**
     * Unregisters under the same table name.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    /**
     * The SQL text depends on the number of ids, so it is assembled at each execution.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds the parenthesized placeholder list with one "?" per id.
      val idIndexes = createArguments(count = id.size)
      // The identifier is null because the SQL changes with the number of ids, so there is no
      // single statement to key by. The parameter count passed is the number of ids.
      return driver.executeQuery(null, """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE id IN $idIndexes ORDER BY start""", mapper, 0 + id.size) {
        // The ids are bound in iteration order, from index 0; there are no other parameters before
        // them.
        id.forEachIndexed { index, value ->
          bindString(index + 0, value)
        }
      }
    }

    /**
     * Printed label of this query.
     */
    override fun toString(): String = "Activity.sq:selectByIds"
  }

  /**
   * Holds the season number that is bound on each run.
   */
  private inner class SelectBySeasonQuery<out T : Any>(
    public val season: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to activity changes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", listener = listener)
    }

    /**
     * Unsubscribes with the same table name.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    /**
     * One long parameter filters on season, and the rows come in ascending start order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1712567597, """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE season = ? ORDER BY start""", mapper, 1) {
      bindLong(0, season)
    }

    /**
     * Printed label of this query.
     */
    override fun toString(): String = "Activity.sq:selectBySeason"
  }

  /**
   * Holds the single id to look for inside the stored lists.
   */
  private inner class SelectByLocationIdQuery<out T : Any>(
    public val location_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to activity changes, including updateLocationId.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", listener = listener)
    }

    /**
     * Unsubscribes under "activity".
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    /**
     * Commas are added on both sides of the stored list and of the id, so only a whole item
     * matches. The stored "a,bc" becomes ",a,bc,": the id "bc" matches through the pattern
     * "%,bc,%", but "b" does not, because ",b," never occurs in that text. The same wrapping lets
     * the first and the last item match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(520550304, """SELECT activity.id, activity.equipment, activity.is_favorite, activity.needs_refresh_on_upgrade, activity.peak_altitude, activity.processing, activity.source, activity.time_zone_offset, activity.season, activity.trip, activity.center_lat, activity.center_long, activity.distance, activity.end, activity.record_end, activity.record_start, activity.start, activity.top_speed, activity.vertical, activity.processed_by_build, activity.gps_log_path, activity.location, activity.location_id, activity.location_name, activity.notes, activity.conditions, activity.overrides, activity.rode_with, activity.version, activity.sport, activity.altitude_offset, activity.image_filename, activity.source_device, activity.ignored_photos, activity.ascent, activity.descent FROM activity WHERE ',' || location_id || ',' LIKE '%,' || ? || ',%'""", mapper, 1) {
      // The id is bound as a value inside the pattern expression rather than spliced into the SQL.
      bindString(0, location_id)
    }

    /**
     * Printed label of this query.
     */
    override fun toString(): String = "Activity.sq:selectByLocationId"
  }

  /**
   * Holds the season bound into the statistics SQL.
   */
  private inner class SeasonActivityStatsQuery<out T : Any>(
    public val season: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to "activity", so the figures refresh after any write.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", listener = listener)
    }

    /**
     * Unsubscribes under "activity".
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    /**
     * The same three aggregates as lifetimeActivityStats, limited to one season. Without a GROUP
     * BY the result is one row even for a season with no activities: 0, 0 and 0.0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-675572944, """SELECT COUNT(*) AS activityCount, COUNT(DISTINCT date(activity.start + activity.time_zone_offset, 'unixepoch')) AS dayCount, coalesce(SUM(activity.end - activity.start), 0.0) AS totalTime FROM activity WHERE activity.season = ?""", mapper, 1) {
      // The season is the only parameter.
      bindLong(0, season)
    }

    /**
     * Printed label of this query.
     */
    override fun toString(): String = "Activity.sq:seasonActivityStats"
  }

  /**
   * Holds both the season and the cutoff instant.
   */
  private inner class SeasonActivityStatsBeforeDateQuery<out T : Any>(
    public val season: Long,
    public val date: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to activity changes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", listener = listener)
    }

    /**
     * Unsubscribes under "activity".
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    /**
     * The same aggregates as the season statistics, with the extra bound start <= ? that keeps
     * activities starting exactly at the cutoff.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2100559645, """SELECT COUNT(*) AS activityCount, COUNT(DISTINCT date(activity.start + activity.time_zone_offset, 'unixepoch')) AS dayCount, coalesce(SUM(activity.end - activity.start), 0.0) AS totalTime FROM activity WHERE activity.season = ? AND activity.start <= ?""", mapper, 2) {
      bindLong(0, season)
      // The cutoff goes through startAdapter so that it is in the same units as the stored start
      // it is compared with.
      bindDouble(1, activityAdapter.startAdapter.encode(date))
    }

    override fun toString(): String = "Activity.sq:seasonActivityStatsBeforeDate"
  }





  /**
   * Holds the two bounds of the half-open interval that countBetween counts.
   */
  private inner class CountBetweenQuery<out T : Any>(
    public val start: Instant,
    public val end: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Subscribes to activity changes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", listener = listener)
    }

    /**
     * Unsubscribes under "activity".
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    /**
     * The range includes start and excludes end, so back-to-back ranges never count an activity
     * twice. For example, an activity starting exactly at a boundary falls only in the range that
     * begins there. Only start is tested; an activity that began before the range but ends inside
     * it is not counted.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1990186988, """SELECT COUNT(*) FROM activity WHERE activity.start >= ? AND activity.start < ?""", mapper, 2) {
      // Both bounds are encoded with startAdapter because both are compared with the start column.
      bindDouble(0, activityAdapter.startAdapter.encode(start))
      bindDouble(1, activityAdapter.startAdapter.encode(end))
    }

    /**
     * Printed label of this query.
     */
    override fun toString(): String = "Activity.sq:countBetween"
  }
  /**
   * Holds the hemisphere and the local date used to choose the seasons.
   */
  private inner class ExistsForCurrentSeasonQuery<out T : Any>(
    public val hemisphere: com.zalmetix.slopes.vo.SeasonType,
    public val date: java.time.LocalDate,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on both "activity" and "season", because the answer also depends on the season rows.
     * It refreshes only when one of those names is announced.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("activity", "season", listener = listener)
    }

    /**
     * Removes the listener from both tables it was added to.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", "season", listener = listener)
    }

    /**
     * EXISTS always yields exactly one row with 0 or 1, so getBoolean(0)!! cannot meet a missing
     * row. A season counts when its hemisphere matches and its end is on or after the given date,
     * so a season ending on that same date still counts.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1788024617, """SELECT EXISTS(SELECT 1 FROM activity WHERE season IN (SELECT id FROM season WHERE hemisphere = ? AND end >= ?))""", mapper, 2) {
      // The hemisphere is encoded with the season table's adapter, so it matches the stored form
      // of that column.
      bindString(0, seasonAdapter.hemisphereAdapter.encode(hemisphere))
      // The date is encoded with the season end adapter, so the comparison uses the units of
      // season.end.
      bindString(1, seasonAdapter.endAdapter.encode(date))
    }

    override fun toString(): String = "Activity.sq:existsForCurrentSeason"
  }
}
