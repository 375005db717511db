/*
 * Reads and writes rows of the resort table through a SqlDriver, turning each row's 58 columns
 * into typed Kotlin values and turning typed arguments back into bound SQL parameters. Each of the
 * six selects has two overloads: one takes a mapper that receives the columns in SELECT order, and
 * one passes ::Resort so callers get Resort objects. Columns holding instants, lists and value
 * objects go through the matching adapter in the shared Resort.Adapter, decoded after reading and
 * encoded before binding. Each write runs one statement, then calls notifyQueries with the tables
 * it names so live Query listeners hear of the change, and returns the driver's result.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import java.time.Instant

/**
 * The constructor's driver is a plain parameter handed to TransacterImpl, so every later use of
 * driver, including inside the private inner query classes, reads the inherited property rather
 * than a field of this class. resortAdapter is the only state of its own, and every encode and
 * decode in the file goes through it.
 */
public class ResortQueries internal constructor(
  driver: SqlDriver,
  private val resortAdapter: Resort.Adapter,
) : TransacterImpl(driver) {
  /** The resort table's column adapters (app.db.ResortListenerFactory maps rows with them). */
  internal val adapters: Resort.Adapter get() = resortAdapter

  /**
   * The mapper receives the 58 columns by position: index 0 is id and index 57 is
   * smartReminderPoints, in the order of the SELECT list. Columns typed non-null in the mapper are
   * read with !!, so a NULL stored in one of them throws when the row is mapped. Nullable adapted
   * columns call decode only when the raw value is present. For example, a NULL at index 27 gives
   * conditionsAsOf = null without touching conditionsAsOfAdapter, and a stored number is decoded
   * into an Instant. The Query is registered on the "resort" table only, so only notifications
   * naming that table reach its listeners.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    localizedNames: LocalizedNames,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    countryCode: String?,
    closedOn: Instant?,
    smartReminderPoints: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = Query(-1295948197, arrayOf("resort"), driver, "Resort.sq", "selectAll",
      """
  |SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort
  """.trimMargin(), { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getDouble(17),
      cursor.getDouble(18),
      cursor.getDouble(19),
      cursor.getDouble(20),
      cursor.getDouble(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getDouble(25),
      cursor.getString(26),
      cursor.getDouble(27)?.let { resortAdapter.conditionsAsOfAdapter.decode(it) },
      cursor.getString(28)?.let { resortAdapter.conditions48HoursAdapter.decode(it) },
      cursor.getString(29)?.let { resortAdapter.conditions7DaysAdapter.decode(it) },
      cursor.getString(30)?.let { resortAdapter.conditions14DaysAdapter.decode(it) },
      cursor.getString(31)?.let { resortAdapter.conditions30DaysAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { resortAdapter.siblingsAdapter.decode(it) },
      cursor.getString(34),
      cursor.getString(35)?.let { resortAdapter.trailMapsAdapter.decode(it) },
      cursor.getDouble(36)?.let { resortAdapter.forecastAsOfAdapter.decode(it) },
      cursor.getString(37)?.let { resortAdapter.forecastAdapter.decode(it) },
      cursor.getBoolean(38)!!,
      cursor.getString(39)?.let { resortAdapter.difficultyModelAdapter.decode(it) },
      cursor.getBoolean(40)!!,
      resortAdapter.boundsAdapter.decode(cursor.getString(41)!!),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44)!!,
      cursor.getString(45),
      cursor.getDouble(46)!!,
      cursor.getString(47),
      cursor.getString(48),
      cursor.getBoolean(49)!!,
      cursor.getBoolean(50)!!,
      cursor.getBoolean(51)!!,
      resortAdapter.localizedNamesAdapter.decode(cursor.getString(52)!!),
      cursor.getBoolean(53)!!,
      cursor.getString(54)?.let { resortAdapter.featureStatusAdapter.decode(it) },
      cursor.getString(55),
      cursor.getDouble(56)?.let { resortAdapter.closedOnAdapter.decode(it) },
      cursor.getString(57)?.let { resortAdapter.smartReminderPointsAdapter.decode(it) }
    )
  }
  )

  /**
   * The Resort constructor is used as the mapper, so its parameter types must line up position by
   * position with the mapper above. Swapping two neighbouring String? columns in only one of them
   * would still compile and would silently swap their values.
   */
  public fun selectAll(): Query<Resort> = selectAll(::Resort)

  /**
   * Uses the same 58-column mapping as selectAll but wraps it in SelectByIdQuery, so id is bound
   * each time the query executes. The result holds only rows whose id column equals the argument.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    localizedNames: LocalizedNames,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    countryCode: String?,
    closedOn: Instant?,
    smartReminderPoints: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getDouble(17),
      cursor.getDouble(18),
      cursor.getDouble(19),
      cursor.getDouble(20),
      cursor.getDouble(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getDouble(25),
      cursor.getString(26),
      cursor.getDouble(27)?.let { resortAdapter.conditionsAsOfAdapter.decode(it) },
      cursor.getString(28)?.let { resortAdapter.conditions48HoursAdapter.decode(it) },
      cursor.getString(29)?.let { resortAdapter.conditions7DaysAdapter.decode(it) },
      cursor.getString(30)?.let { resortAdapter.conditions14DaysAdapter.decode(it) },
      cursor.getString(31)?.let { resortAdapter.conditions30DaysAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { resortAdapter.siblingsAdapter.decode(it) },
      cursor.getString(34),
      cursor.getString(35)?.let { resortAdapter.trailMapsAdapter.decode(it) },
      cursor.getDouble(36)?.let { resortAdapter.forecastAsOfAdapter.decode(it) },
      cursor.getString(37)?.let { resortAdapter.forecastAdapter.decode(it) },
      cursor.getBoolean(38)!!,
      cursor.getString(39)?.let { resortAdapter.difficultyModelAdapter.decode(it) },
      cursor.getBoolean(40)!!,
      resortAdapter.boundsAdapter.decode(cursor.getString(41)!!),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44)!!,
      cursor.getString(45),
      cursor.getDouble(46)!!,
      cursor.getString(47),
      cursor.getString(48),
      cursor.getBoolean(49)!!,
      cursor.getBoolean(50)!!,
      cursor.getBoolean(51)!!,
      resortAdapter.localizedNamesAdapter.decode(cursor.getString(52)!!),
      cursor.getBoolean(53)!!,
      cursor.getString(54)?.let { resortAdapter.featureStatusAdapter.decode(it) },
      cursor.getString(55),
      cursor.getDouble(56)?.let { resortAdapter.closedOnAdapter.decode(it) },
      cursor.getString(57)?.let { resortAdapter.smartReminderPointsAdapter.decode(it) }
    )
  }

  /**
   * Convenience form returning Resort objects. It relies on the same positional match between the
   * mapper and the Resort constructor as the selectAll overload.
   */
  public fun selectById(id: String): Query<Resort> = selectById(id, ::Resort)

  /**
   * A null slug is allowed and is matched with IS instead of =. It therefore returns rows whose
   * slug column is NULL rather than nothing, because in SQL NULL = NULL is never true.
   */
  public fun <T : Any> selectBySlug(slug: String?, mapper: (
    id: String,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    localizedNames: LocalizedNames,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    countryCode: String?,
    closedOn: Instant?,
    smartReminderPoints: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectBySlugQuery(slug) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getDouble(17),
      cursor.getDouble(18),
      cursor.getDouble(19),
      cursor.getDouble(20),
      cursor.getDouble(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getDouble(25),
      cursor.getString(26),
      cursor.getDouble(27)?.let { resortAdapter.conditionsAsOfAdapter.decode(it) },
      cursor.getString(28)?.let { resortAdapter.conditions48HoursAdapter.decode(it) },
      cursor.getString(29)?.let { resortAdapter.conditions7DaysAdapter.decode(it) },
      cursor.getString(30)?.let { resortAdapter.conditions14DaysAdapter.decode(it) },
      cursor.getString(31)?.let { resortAdapter.conditions30DaysAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { resortAdapter.siblingsAdapter.decode(it) },
      cursor.getString(34),
      cursor.getString(35)?.let { resortAdapter.trailMapsAdapter.decode(it) },
      cursor.getDouble(36)?.let { resortAdapter.forecastAsOfAdapter.decode(it) },
      cursor.getString(37)?.let { resortAdapter.forecastAdapter.decode(it) },
      cursor.getBoolean(38)!!,
      cursor.getString(39)?.let { resortAdapter.difficultyModelAdapter.decode(it) },
      cursor.getBoolean(40)!!,
      resortAdapter.boundsAdapter.decode(cursor.getString(41)!!),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44)!!,
      cursor.getString(45),
      cursor.getDouble(46)!!,
      cursor.getString(47),
      cursor.getString(48),
      cursor.getBoolean(49)!!,
      cursor.getBoolean(50)!!,
      cursor.getBoolean(51)!!,
      resortAdapter.localizedNamesAdapter.decode(cursor.getString(52)!!),
      cursor.getBoolean(53)!!,
      cursor.getString(54)?.let { resortAdapter.featureStatusAdapter.decode(it) },
      cursor.getString(55),
      cursor.getDouble(56)?.let { resortAdapter.closedOnAdapter.decode(it) },
      cursor.getString(57)?.let { resortAdapter.smartReminderPointsAdapter.decode(it) }
    )
  }

  /**
   * Returns Resort rows for the given slug. Passing null selects the rows that have no slug, as
   * explained on the mapper overload.
   */
  public fun selectBySlug(slug: String?): Query<Resort> = selectBySlug(slug, ::Resort)

  /**
   * Takes any number of ids. SelectByIdsQuery builds the IN list on each execution, one marker per
   * element, so the same Query object re-reads correctly even though its SQL text depends on the
   * collection's size.
   */
  public fun <T : Any> selectByIds(id: Collection<String>, mapper: (
    id: String,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    localizedNames: LocalizedNames,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    countryCode: String?,
    closedOn: Instant?,
    smartReminderPoints: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectByIdsQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getDouble(17),
      cursor.getDouble(18),
      cursor.getDouble(19),
      cursor.getDouble(20),
      cursor.getDouble(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getDouble(25),
      cursor.getString(26),
      cursor.getDouble(27)?.let { resortAdapter.conditionsAsOfAdapter.decode(it) },
      cursor.getString(28)?.let { resortAdapter.conditions48HoursAdapter.decode(it) },
      cursor.getString(29)?.let { resortAdapter.conditions7DaysAdapter.decode(it) },
      cursor.getString(30)?.let { resortAdapter.conditions14DaysAdapter.decode(it) },
      cursor.getString(31)?.let { resortAdapter.conditions30DaysAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { resortAdapter.siblingsAdapter.decode(it) },
      cursor.getString(34),
      cursor.getString(35)?.let { resortAdapter.trailMapsAdapter.decode(it) },
      cursor.getDouble(36)?.let { resortAdapter.forecastAsOfAdapter.decode(it) },
      cursor.getString(37)?.let { resortAdapter.forecastAdapter.decode(it) },
      cursor.getBoolean(38)!!,
      cursor.getString(39)?.let { resortAdapter.difficultyModelAdapter.decode(it) },
      cursor.getBoolean(40)!!,
      resortAdapter.boundsAdapter.decode(cursor.getString(41)!!),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44)!!,
      cursor.getString(45),
      cursor.getDouble(46)!!,
      cursor.getString(47),
      cursor.getString(48),
      cursor.getBoolean(49)!!,
      cursor.getBoolean(50)!!,
      cursor.getBoolean(51)!!,
      resortAdapter.localizedNamesAdapter.decode(cursor.getString(52)!!),
      cursor.getBoolean(53)!!,
      cursor.getString(54)?.let { resortAdapter.featureStatusAdapter.decode(it) },
      cursor.getString(55),
      cursor.getDouble(56)?.let { resortAdapter.closedOnAdapter.decode(it) },
      cursor.getString(57)?.let { resortAdapter.smartReminderPointsAdapter.decode(it) }
    )
  }

  /**
   * Resort-typed form of selectByIds. Rows come back in whatever order the database returns them,
   * not in the order of the id collection.
   */
  public fun selectByIds(id: Collection<String>): Query<Resort> = selectByIds(id, ::Resort)

  /**
   * Returns the resorts whose id is listed for collective_id in the collectiveResorts table. The
   * Query listens to both tables, so a change to either membership or resort data reaches its
   * listeners.
   */
  public fun <T : Any> selectByCollectiveId(collective_id: String, mapper: (
    id: String,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    localizedNames: LocalizedNames,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    countryCode: String?,
    closedOn: Instant?,
    smartReminderPoints: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectByCollectiveIdQuery(collective_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getDouble(17),
      cursor.getDouble(18),
      cursor.getDouble(19),
      cursor.getDouble(20),
      cursor.getDouble(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getDouble(25),
      cursor.getString(26),
      cursor.getDouble(27)?.let { resortAdapter.conditionsAsOfAdapter.decode(it) },
      cursor.getString(28)?.let { resortAdapter.conditions48HoursAdapter.decode(it) },
      cursor.getString(29)?.let { resortAdapter.conditions7DaysAdapter.decode(it) },
      cursor.getString(30)?.let { resortAdapter.conditions14DaysAdapter.decode(it) },
      cursor.getString(31)?.let { resortAdapter.conditions30DaysAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { resortAdapter.siblingsAdapter.decode(it) },
      cursor.getString(34),
      cursor.getString(35)?.let { resortAdapter.trailMapsAdapter.decode(it) },
      cursor.getDouble(36)?.let { resortAdapter.forecastAsOfAdapter.decode(it) },
      cursor.getString(37)?.let { resortAdapter.forecastAdapter.decode(it) },
      cursor.getBoolean(38)!!,
      cursor.getString(39)?.let { resortAdapter.difficultyModelAdapter.decode(it) },
      cursor.getBoolean(40)!!,
      resortAdapter.boundsAdapter.decode(cursor.getString(41)!!),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44)!!,
      cursor.getString(45),
      cursor.getDouble(46)!!,
      cursor.getString(47),
      cursor.getString(48),
      cursor.getBoolean(49)!!,
      cursor.getBoolean(50)!!,
      cursor.getBoolean(51)!!,
      resortAdapter.localizedNamesAdapter.decode(cursor.getString(52)!!),
      cursor.getBoolean(53)!!,
      cursor.getString(54)?.let { resortAdapter.featureStatusAdapter.decode(it) },
      cursor.getString(55),
      cursor.getDouble(56)?.let { resortAdapter.closedOnAdapter.decode(it) },
      cursor.getString(57)?.let { resortAdapter.smartReminderPointsAdapter.decode(it) }
    )
  }

  /**
   * Resort-typed form of selectByCollectiveId. It uses the same subquery on collectiveResorts and
   * the same two-table listener registration.
   */
  public fun selectByCollectiveId(collective_id: String): Query<Resort> =
      selectByCollectiveId(collective_id, ::Resort)

  /**
   * Returns rows whose partOf value is one of the given strings. Rows with a NULL partOf never
   * satisfy IN, so they cannot be reached through this query.
   */
  public fun <T : Any> selectByPartOf(partOf: Collection<String>, mapper: (
    id: String,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    localizedNames: LocalizedNames,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    countryCode: String?,
    closedOn: Instant?,
    smartReminderPoints: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectByPartOfQuery(partOf) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getLong(16),
      cursor.getDouble(17),
      cursor.getDouble(18),
      cursor.getDouble(19),
      cursor.getDouble(20),
      cursor.getDouble(21),
      cursor.getDouble(22),
      cursor.getDouble(23),
      cursor.getDouble(24),
      cursor.getDouble(25),
      cursor.getString(26),
      cursor.getDouble(27)?.let { resortAdapter.conditionsAsOfAdapter.decode(it) },
      cursor.getString(28)?.let { resortAdapter.conditions48HoursAdapter.decode(it) },
      cursor.getString(29)?.let { resortAdapter.conditions7DaysAdapter.decode(it) },
      cursor.getString(30)?.let { resortAdapter.conditions14DaysAdapter.decode(it) },
      cursor.getString(31)?.let { resortAdapter.conditions30DaysAdapter.decode(it) },
      cursor.getString(32),
      cursor.getString(33)?.let { resortAdapter.siblingsAdapter.decode(it) },
      cursor.getString(34),
      cursor.getString(35)?.let { resortAdapter.trailMapsAdapter.decode(it) },
      cursor.getDouble(36)?.let { resortAdapter.forecastAsOfAdapter.decode(it) },
      cursor.getString(37)?.let { resortAdapter.forecastAdapter.decode(it) },
      cursor.getBoolean(38)!!,
      cursor.getString(39)?.let { resortAdapter.difficultyModelAdapter.decode(it) },
      cursor.getBoolean(40)!!,
      resortAdapter.boundsAdapter.decode(cursor.getString(41)!!),
      cursor.getString(42),
      cursor.getString(43),
      cursor.getString(44)!!,
      cursor.getString(45),
      cursor.getDouble(46)!!,
      cursor.getString(47),
      cursor.getString(48),
      cursor.getBoolean(49)!!,
      cursor.getBoolean(50)!!,
      cursor.getBoolean(51)!!,
      resortAdapter.localizedNamesAdapter.decode(cursor.getString(52)!!),
      cursor.getBoolean(53)!!,
      cursor.getString(54)?.let { resortAdapter.featureStatusAdapter.decode(it) },
      cursor.getString(55),
      cursor.getDouble(56)?.let { resortAdapter.closedOnAdapter.decode(it) },
      cursor.getString(57)?.let { resortAdapter.smartReminderPointsAdapter.decode(it) }
    )
  }

  /**
   * Resort-typed form of selectByPartOf. The collection is read each time the query executes, not
   * when this method is called.
   */
  public fun selectByPartOf(partOf: Collection<String>): Query<Resort> = selectByPartOf(partOf,
      ::Resort)

  /**
   * The parameter order here differs from the select mapper order. For example, countryCode is the
   * sixth argument and is bound at index 5, but it is read back at index 55. A positional call
   * copied from a mapper's parameter list would therefore misplace values, so named arguments are
   * the dependable way to call this. OR IGNORE makes SQLite skip a row that would break a table
   * constraint, such as an existing key, without raising an error. The row count the driver
   * returns is then 0 and the stored row stays unchanged.
   */
  public fun insertOrIgnore(
    id: String,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    countryCode: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    localizedNames: LocalizedNames,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    closedOn: Instant?,
    smartReminderPoints: List<LocationCoordinate2D>? = null,
  ): QueryResult<Long> {
    // The column list, the 58 "?" markers, the count argument 58 and the bind indexes 0 to 57 must
    // all stay in the same order. Inserting a column in one place without the others shifts every
    // later value into the wrong column.
    val result = driver.execute(1399667160, """
        |INSERT OR IGNORE INTO resort(
        |    id,
        |    location_name,
        |    locality,
        |    admin_area,
        |    country,
        |    countryCode,
        |    coordinate_lat,
        |    coordinate_long,
        |    slug,
        |    logo,
        |    website,
        |    generalNumber,
        |    skiPatrolNumber,
        |    veryEasyRuns,
        |    easyRuns,
        |    intermediateRuns,
        |    expertRuns,
        |    offPisteRuns,
        |    baseAltitude,
        |    summitAltitude,
        |    distance,
        |    userDailyVertical,
        |    userDailyDistance,
        |    userDailyRunTime,
        |    userDailyLiftTime,
        |    userDailyAvgSpeed,
        |    userDailyAvgRuns,
        |    conditionsDescription,
        |    conditionsAsOf,
        |    conditions48Hours,
        |    conditions7Days,
        |    conditions14Days,
        |    conditions30Days,
        |    partOf,
        |    siblings,
        |    mapTakedownNotice,
        |    trailMaps,
        |    forecastAsOf,
        |    forecast,
        |    forecastSource,
        |    forecastLink,
        |    forecastDepthSummary,
        |    hasNavigation,
        |    difficultyModel,
        |    hasTrailDetails,
        |    bounds,
        |    mapThumbUrlLight,
        |    mapThumbUrlDark,
        |    statusPage,
        |    mapDataGeneration,
        |    supportsStatus,
        |    supportsLiveStatus,
        |    useGroupNaming,
        |    localizedNames,
        |    premiumMapsUnlocked,
        |    featureStatus,
        |    closedOn,
        |    smartReminderPoints
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 58) {
          // The first marker belongs to id, the first column in the INSERT list. This binding does
          // not depend on where id appears in the parameter list.
          bindString(0, id)
          bindString(1, location_name)
          bindString(2, locality)
          bindString(3, admin_area)
          bindString(4, country)
          bindString(5, countryCode)
          // Both coordinates are non-null Doubles, so a row written here always has a numeric
          // position, matching the !! reads at indexes 5 and 6 in the selects.
          bindDouble(6, coordinate_lat)
          bindDouble(7, coordinate_long)
          bindString(8, slug)
          bindString(9, logo)
          bindString(10, website)
          bindString(11, generalNumber)
          bindString(12, skiPatrolNumber)
          // Nullable Long counts go straight to bindLong. A null argument binds SQL NULL, which
          // the selects hand back as null.
          bindLong(13, veryEasyRuns)
          bindLong(14, easyRuns)
          bindLong(15, intermediateRuns)
          bindLong(16, expertRuns)
          // The run counts end at index 17, and the altitude and daily-statistics Doubles take
          // indexes 18 through 26 in the order the column list gives them.
          bindLong(17, offPisteRuns)
          bindDouble(18, baseAltitude)
          bindDouble(19, summitAltitude)
          bindDouble(20, distance)
          bindDouble(21, userDailyVertical)
          bindDouble(22, userDailyDistance)
          bindDouble(23, userDailyRunTime)
          bindDouble(24, userDailyLiftTime)
          bindDouble(25, userDailyAvgSpeed)
          // The description is a plain string. From the next index on, several values must pass
          // through an adapter before binding.
          bindDouble(26, userDailyAvgRuns)
          bindString(27, conditionsDescription)
          // The instant is encoded to a Double by conditionsAsOfAdapter, matching the getDouble
          // read in the selects. With a null instant the adapter is not called and NULL is bound.
          bindDouble(28,
              conditionsAsOf?.let { resortAdapter.conditionsAsOfAdapter.encode(it) })
          // Each conditions list is encoded to a single string. The four windows use separate
          // adapters from Resort.Adapter even though they share the SnowConditionValue element
          // type.
          bindString(29,
              conditions48Hours?.let { resortAdapter.conditions48HoursAdapter.encode(it) })
          bindString(30,
              conditions7Days?.let { resortAdapter.conditions7DaysAdapter.encode(it) })
          bindString(31,
              conditions14Days?.let { resortAdapter.conditions14DaysAdapter.encode(it) })
          bindString(32,
              conditions30Days?.let { resortAdapter.conditions30DaysAdapter.encode(it) })
          // partOf is stored as a plain string. selectByPartOf compares against this exact value.
          bindString(33, partOf)
          // siblings is a list flattened to one string by siblingsAdapter, so individual entries
          // cannot be matched with SQL on this column.
          bindString(34, siblings?.let { resortAdapter.siblingsAdapter.encode(it) })
          bindString(35, mapTakedownNotice)
          bindString(36, trailMaps?.let { resortAdapter.trailMapsAdapter.encode(it) })
          // forecastAsOf follows the same Instant-to-Double path as conditionsAsOf, but through
          // its own adapter.
          bindDouble(37, forecastAsOf?.let { resortAdapter.forecastAsOfAdapter.encode(it) })
          bindString(38, forecast?.let { resortAdapter.forecastAdapter.encode(it) })
          // forecastSource is non-null, and forecastDepthSummary two binds later is non-null too.
          // Both are read back with !! in the selects.
          bindString(39, forecastSource)
          bindString(40, forecastLink)
          bindDouble(41, forecastDepthSummary)
          // Booleans go through bindBoolean. The selects read them with getBoolean and !!, so
          // these columns are expected never to be NULL.
          bindBoolean(42, hasNavigation)
          bindString(43,
              difficultyModel?.let { resortAdapter.difficultyModelAdapter.encode(it) })
          bindBoolean(44, hasTrailDetails)
          // bounds is required, so boundsAdapter.encode runs on every insert, including for an
          // empty list, with whatever encoding the adapter produces for it.
          bindString(45, resortAdapter.boundsAdapter.encode(bounds))
          bindString(46, mapThumbUrlLight)
          bindString(47, mapThumbUrlDark)
          bindString(48, statusPage)
          bindString(49, mapDataGeneration)
          bindBoolean(50, supportsStatus)
          bindBoolean(51, supportsLiveStatus)
          bindBoolean(52, useGroupNaming)
          // localizedNames is required and is always encoded. The selects decode it at index 52
          // with no null check.
          bindString(53,
              resortAdapter.localizedNamesAdapter.encode(localizedNames))
          bindBoolean(54, premiumMapsUnlocked)
          bindString(55,
              featureStatus?.let { resortAdapter.featureStatusAdapter.encode(it) })
          bindDouble(56, closedOn?.let { resortAdapter.closedOnAdapter.encode(it) })
          // smartReminderPoints has a default of null, so callers that omit it store NULL here.
          bindString(57, smartReminderPoints?.let { resortAdapter.smartReminderPointsAdapter.encode(it) })
        }
    // Only "resort" is announced after an insert. Listeners registered only on lift or mapping do
    // not hear about new resort rows, unlike after update. When called inside a transaction,
    // TransacterImpl holds the notice until the transaction finishes.
    notifyQueries(1399667160, { emit ->
      emit("resort")
    }
    )
    // The driver's QueryResult is passed through untouched. Per SqlDriver.execute it carries the
    // affected row count.
    return result
  }

  /**
   * Every column except id is overwritten. This includes nullable ones passed as null, which clear
   * the stored value. smartReminderPoints defaults to null, so leaving it out of a call writes
   * NULL over any stored points. If no row has this id, nothing is written and no row is inserted.
   */
  public fun update(
    localizedNames: LocalizedNames,
    location_name: String?,
    locality: String?,
    admin_area: String?,
    country: String?,
    countryCode: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    slug: String?,
    logo: String?,
    website: String?,
    generalNumber: String?,
    skiPatrolNumber: String?,
    veryEasyRuns: Long?,
    easyRuns: Long?,
    intermediateRuns: Long?,
    expertRuns: Long?,
    offPisteRuns: Long?,
    baseAltitude: Double?,
    summitAltitude: Double?,
    distance: Double?,
    userDailyVertical: Double?,
    userDailyDistance: Double?,
    userDailyRunTime: Double?,
    userDailyLiftTime: Double?,
    userDailyAvgSpeed: Double?,
    userDailyAvgRuns: Double?,
    conditionsDescription: String?,
    conditionsAsOf: Instant?,
    conditions48Hours: List<SnowConditionValue>?,
    conditions7Days: List<SnowConditionValue>?,
    conditions14Days: List<SnowConditionValue>?,
    conditions30Days: List<SnowConditionValue>?,
    partOf: String?,
    siblings: List<String>?,
    mapTakedownNotice: String?,
    trailMaps: List<TrailMap>?,
    forecastAsOf: Instant?,
    forecast: List<Forecast>?,
    forecastSource: String,
    forecastLink: String?,
    forecastDepthSummary: Double,
    hasNavigation: Boolean,
    difficultyModel: DifficultyModel?,
    hasTrailDetails: Boolean,
    bounds: List<LocationCoordinate2D>,
    mapThumbUrlLight: String?,
    mapThumbUrlDark: String?,
    statusPage: String?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    premiumMapsUnlocked: Boolean,
    featureStatus: FeatureStatus?,
    closedOn: Instant?,
    id: String,
    smartReminderPoints: List<LocationCoordinate2D>? = null,
  ): QueryResult<Long> {
    // id is bound last (index 57) because the WHERE clause follows the SET list. Keep bind indexes
    // aligned with the order of the "?" markers, not with the parameter names.
    val result = driver.execute(-150708941, """
        |UPDATE resort
        |SET localizedNames = ?,
        |    location_name = ?,
        |    locality = ?,
        |    admin_area = ?,
        |    country = ?,
        |    countryCode = ?,
        |    coordinate_lat = ?,
        |    coordinate_long = ?,
        |    slug = ?,
        |    logo = ?,
        |    website = ?,
        |    generalNumber = ?,
        |    skiPatrolNumber = ?,
        |    veryEasyRuns = ?,
        |    easyRuns = ?,
        |    intermediateRuns = ?,
        |    expertRuns = ?,
        |    offPisteRuns = ?,
        |    baseAltitude = ?,
        |    summitAltitude = ?,
        |    distance = ?,
        |    userDailyVertical = ?,
        |    userDailyDistance = ?,
        |    userDailyRunTime = ?,
        |    userDailyLiftTime = ?,
        |    userDailyAvgSpeed = ?,
        |    userDailyAvgRuns = ?,
        |    conditionsDescription = ?,
        |    conditionsAsOf = ?,
        |    conditions48Hours = ?,
        |    conditions7Days = ?,
        |    conditions14Days = ?,
        |    conditions30Days = ?,
        |    partOf = ?,
        |    siblings = ?,
        |    mapTakedownNotice = ?,
        |    trailMaps = ?,
        |    forecastAsOf = ?,
        |    forecast = ?,
        |    forecastSource = ?,
        |    forecastLink = ?,
        |    forecastDepthSummary = ?,
        |    hasNavigation = ?,
        |    difficultyModel = ?,
        |    hasTrailDetails = ?,
        |    bounds = ?,
        |    mapThumbUrlLight = ?,
        |    mapThumbUrlDark = ?,
        |    statusPage = ?,
        |    mapDataGeneration = ?,
        |    supportsStatus = ?,
        |    supportsLiveStatus = ?,
        |    useGroupNaming = ?,
        |    premiumMapsUnlocked = ?,
        |    featureStatus = ?,
        |    closedOn = ?,
        |    smartReminderPoints = ?
        |WHERE id = ?
        """.trimMargin(), 58) {
          // localizedNames heads the SET list here, which shifts the indexes relative to
          // insertOrIgnore. For example, premiumMapsUnlocked is bound at 53 here and at 54 there.
          bindString(0, resortAdapter.localizedNamesAdapter.encode(localizedNames))
          bindString(1, location_name)
          bindString(2, locality)
          bindString(3, admin_area)
          bindString(4, country)
          bindString(5, countryCode)
          // Coordinates sit at the same indexes, 6 and 7, as in insertOrIgnore, because moving
          // localizedNames to index 0 takes the slot that id has there.
          bindDouble(6, coordinate_lat)
          bindDouble(7, coordinate_long)
          bindString(8, slug)
          bindString(9, logo)
          bindString(10, website)
          bindString(11, generalNumber)
          bindString(12, skiPatrolNumber)
          bindLong(13, veryEasyRuns)
          bindLong(14, easyRuns)
          bindLong(15, intermediateRuns)
          bindLong(16, expertRuns)
          bindLong(17, offPisteRuns)
          bindDouble(18, baseAltitude)
          bindDouble(19, summitAltitude)
          bindDouble(20, distance)
          bindDouble(21, userDailyVertical)
          bindDouble(22, userDailyDistance)
          bindDouble(23, userDailyRunTime)
          bindDouble(24, userDailyLiftTime)
          bindDouble(25, userDailyAvgSpeed)
          bindDouble(26, userDailyAvgRuns)
          bindString(27, conditionsDescription)
          // Same nullable Instant encoding as the insert. A null argument binds NULL and erases
          // the stored timestamp rather than keeping it.
          bindDouble(28,
              conditionsAsOf?.let { resortAdapter.conditionsAsOfAdapter.encode(it) })
          bindString(29,
              conditions48Hours?.let { resortAdapter.conditions48HoursAdapter.encode(it) })
          bindString(30,
              conditions7Days?.let { resortAdapter.conditions7DaysAdapter.encode(it) })
          bindString(31,
              conditions14Days?.let { resortAdapter.conditions14DaysAdapter.encode(it) })
          bindString(32,
              conditions30Days?.let { resortAdapter.conditions30DaysAdapter.encode(it) })
          // Changing partOf here moves the row between the result sets of selectByPartOf for the
          // old and new values.
          bindString(33, partOf)
          bindString(34, siblings?.let { resortAdapter.siblingsAdapter.encode(it) })
          bindString(35, mapTakedownNotice)
          bindString(36, trailMaps?.let { resortAdapter.trailMapsAdapter.encode(it) })
          bindDouble(37, forecastAsOf?.let { resortAdapter.forecastAsOfAdapter.encode(it) })
          bindString(38, forecast?.let { resortAdapter.forecastAdapter.encode(it) })
          bindString(39, forecastSource)
          bindString(40, forecastLink)
          bindDouble(41, forecastDepthSummary)
          // From hasNavigation through useGroupNaming the indexes match insertOrIgnore. The two
          // lists only part ways at localizedNames.
          bindBoolean(42, hasNavigation)
          bindString(43,
              difficultyModel?.let { resortAdapter.difficultyModelAdapter.encode(it) })
          bindBoolean(44, hasTrailDetails)
          // bounds is always re-encoded and replaced, so an update cannot keep old bounds while
          // changing other columns.
          bindString(45, resortAdapter.boundsAdapter.encode(bounds))
          bindString(46, mapThumbUrlLight)
          bindString(47, mapThumbUrlDark)
          bindString(48, statusPage)
          bindString(49, mapDataGeneration)
          bindBoolean(50, supportsStatus)
          bindBoolean(51, supportsLiveStatus)
          bindBoolean(52, useGroupNaming)
          // Index 53 here belongs to premiumMapsUnlocked, because localizedNames was already bound
          // at 0.
          bindBoolean(53, premiumMapsUnlocked)
          bindString(54,
              featureStatus?.let { resortAdapter.featureStatusAdapter.encode(it) })
          // closedOn uses Instant-to-Double encoding. Passing null clears any stored closing
          // instant.
          bindDouble(55, closedOn?.let { resortAdapter.closedOnAdapter.encode(it) })
          bindString(56, smartReminderPoints?.let { resortAdapter.smartReminderPointsAdapter.encode(it) })
          // With no matching id this statement affects zero rows, but the notification below still
          // fires.
          bindString(57, id)
        }
    // Unlike the inserts, updates also announce the lift and mapping tables. Queries registered on
    // any of the three tables are told of a change after every update call, whether or not a row
    // matched.
    notifyQueries(-150708941, { emit ->
      emit("lift")
      emit("mapping")
      emit("resort")
    }
    )
    // Returns the driver's result, which reports how many rows the WHERE clause matched and
    // changed.
    return result
  }

  /**
   * Writes only six columns. Every other column gets whatever the table definition supplies for
   * omitted columns. If a row with this id already violates a constraint, the insert is skipped,
   * as in insertOrIgnore.
   */
  public fun insertOrIgnoreStub(
    id: String,
    localizedNames: LocalizedNames,
    location_name: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    logo: String?,
  ): QueryResult<Long> {
    // The six markers, the count 6 and bind indexes 0 to 5 follow the column list order, which
    // here puts localizedNames second.
    val result = driver.execute(70519462, """
        |INSERT OR IGNORE INTO resort(
        |    id,
        |    localizedNames,
        |    location_name,
        |    coordinate_lat,
        |    coordinate_long,
        |    logo
        |)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // id is at index 0, first in the INSERT list, while updateStub binds it last.
          bindString(0, id)
          // localizedNames is encoded exactly as in the full insert, so rows from either path
          // decode the same way.
          bindString(1, resortAdapter.localizedNamesAdapter.encode(localizedNames))
          bindString(2, location_name)
          // Coordinates are the only numeric values this statement binds.
          bindDouble(3, coordinate_lat)
          bindDouble(4, coordinate_long)
          // logo is the last column. All columns after it in the table are left to their defaults.
          bindString(5, logo)
        }
    // Only "resort" is announced, as with insertOrIgnore.
    notifyQueries(70519462, { emit ->
      emit("resort")
    }
    )
    // A 0 count here means the row was skipped by OR IGNORE.
    return result
  }

  /**
   * Overwrites only these five columns and leaves every other column of the row as it was. After
   * insertOrIgnoreStub with the same arguments, a row with that id holds these five values whether
   * the insert added it or skipped it.
   */
  public fun updateStub(
    localizedNames: LocalizedNames,
    location_name: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    logo: String?,
    id: String,
  ): QueryResult<Long> {
    // id closes the statement in the WHERE clause, so it is bound at the last index, 5, although
    // it is the last parameter as well.
    val result = driver.execute(-159119231, """
        |UPDATE resort
        |SET localizedNames = ?,
        |    location_name = ?,
        |    coordinate_lat = ?,
        |    coordinate_long = ?,
        |    logo = ?
        |WHERE id = ?
        """.trimMargin(), 6) {
          // Order follows the SET list: localizedNames, name, latitude, longitude, logo, then id.
          bindString(0, resortAdapter.localizedNamesAdapter.encode(localizedNames))
          bindString(1, location_name)
          bindDouble(2, coordinate_lat)
          bindDouble(3, coordinate_long)
          bindString(4, logo)
          // A missing id leaves the table unchanged. The notification below is still sent.
          bindString(5, id)
        }
    // Announces lift, mapping and resort, matching the full update, even though fewer columns
    // change.
    notifyQueries(-159119231, { emit ->
      emit("lift")
      emit("mapping")
      emit("resort")
    }
    )
    // The returned count tells callers whether the id matched a row.
    return result
  }

  /**
   * Inserts 16 columns, the six stub columns plus bounds, partOf, siblings, difficultyModel,
   * mapDataGeneration, four flags and closedOn. Columns outside the list take table defaults. A
   * conflicting existing row is left as it is.
   */
  public fun insertOrIgnoreStubber(
    id: String,
    localizedNames: LocalizedNames,
    location_name: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    logo: String?,
    bounds: List<LocationCoordinate2D>,
    partOf: String?,
    siblings: List<String>?,
    difficultyModel: DifficultyModel?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    premiumMapsUnlocked: Boolean,
    closedOn: Instant?,
  ): QueryResult<Long> {
    // Sixteen markers, the count 16 and indexes 0 to 15 must stay aligned with the column list.
    val result = driver.execute(606382121, """
        |INSERT OR IGNORE INTO resort(
        |    id,
        |    localizedNames,
        |    location_name,
        |    coordinate_lat,
        |    coordinate_long,
        |    logo,
        |    bounds,
        |    partOf,
        |    siblings,
        |    difficultyModel,
        |    mapDataGeneration,
        |    supportsStatus,
        |    supportsLiveStatus,
        |    useGroupNaming,
        |    premiumMapsUnlocked,
        |    closedOn
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 16) {
          // id first, as in the other inserts.
          bindString(0, id)
          bindString(1, resortAdapter.localizedNamesAdapter.encode(localizedNames))
          bindString(2, location_name)
          bindDouble(3, coordinate_lat)
          bindDouble(4, coordinate_long)
          bindString(5, logo)
          // bounds is required and always encoded here, unlike in the stub insert, which omits the
          // column.
          bindString(6, resortAdapter.boundsAdapter.encode(bounds))
          bindString(7, partOf)
          // siblings and difficultyModel are nullable. null skips their adapters and stores NULL.
          bindString(8, siblings?.let { resortAdapter.siblingsAdapter.encode(it) })
          bindString(9,
              difficultyModel?.let { resortAdapter.difficultyModelAdapter.encode(it) })
          bindString(10, mapDataGeneration)
          // The four required booleans take indexes 11 to 14 in column-list order.
          bindBoolean(11, supportsStatus)
          bindBoolean(12, supportsLiveStatus)
          bindBoolean(13, useGroupNaming)
          bindBoolean(14, premiumMapsUnlocked)
          // closedOn is last and is encoded to a Double when present.
          bindDouble(15, closedOn?.let { resortAdapter.closedOnAdapter.encode(it) })
        }
    // Only "resort" is announced, as with the other inserts.
    notifyQueries(606382121, { emit ->
      emit("resort")
    }
    )
    // Returns the driver's result unchanged.
    return result
  }

  /**
   * Overwrites the same 15 non-key columns that insertOrIgnoreStubber writes, keyed by id, and
   * leaves every other column alone. Nullable arguments passed as null clear their stored values.
   */
  public fun updateStubber(
    localizedNames: LocalizedNames,
    location_name: String?,
    coordinate_lat: Double,
    coordinate_long: Double,
    logo: String?,
    bounds: List<LocationCoordinate2D>,
    partOf: String?,
    siblings: List<String>?,
    difficultyModel: DifficultyModel?,
    mapDataGeneration: String?,
    supportsStatus: Boolean,
    supportsLiveStatus: Boolean,
    useGroupNaming: Boolean,
    premiumMapsUnlocked: Boolean,
    closedOn: Instant?,
    id: String,
  ): QueryResult<Long> {
    // The SET order matches insertOrIgnoreStubber's column order minus id, so each value's index
    // here is one less than in that insert.
    val result = driver.execute(1322981486, """
        |UPDATE resort
        |SET localizedNames = ?,
        |    location_name = ?,
        |    coordinate_lat = ?,
        |    coordinate_long = ?,
        |    logo = ?,
        |    bounds = ?,
        |    partOf = ?,
        |    siblings = ?,
        |    difficultyModel = ?,
        |    mapDataGeneration = ?,
        |    supportsStatus = ?,
        |    supportsLiveStatus = ?,
        |    useGroupNaming = ?,
        |    premiumMapsUnlocked = ?,
        |    closedOn = ?
        |WHERE id = ?
        """.trimMargin(), 16) {
          // localizedNames at 0 here, and at 1 in insertOrIgnoreStubber.
          bindString(0, resortAdapter.localizedNamesAdapter.encode(localizedNames))
          bindString(1, location_name)
          bindDouble(2, coordinate_lat)
          bindDouble(3, coordinate_long)
          bindString(4, logo)
          // bounds at index 5 is always replaced, with an encoding produced by the same adapter as
          // the inserts.
          bindString(5, resortAdapter.boundsAdapter.encode(bounds))
          bindString(6, partOf)
          // siblings and difficultyModel become NULL when passed null.
          bindString(7, siblings?.let { resortAdapter.siblingsAdapter.encode(it) })
          bindString(8,
              difficultyModel?.let { resortAdapter.difficultyModelAdapter.encode(it) })
          bindString(9, mapDataGeneration)
          // The four flags take indexes 10 to 13, one below their insert positions.
          bindBoolean(10, supportsStatus)
          bindBoolean(11, supportsLiveStatus)
          bindBoolean(12, useGroupNaming)
          bindBoolean(13, premiumMapsUnlocked)
          // closedOn at 14, encoded like the other instants.
          bindDouble(14, closedOn?.let { resortAdapter.closedOnAdapter.encode(it) })
          // id is bound last, at 15, for the WHERE clause.
          bindString(15, id)
        }
    // Announces lift, mapping and resort, like the other updates.
    notifyQueries(1322981486, { emit ->
      emit("lift")
      emit("mapping")
      emit("resort")
    }
    )
    // The returned count shows whether any row had this id.
    return result
  }

  /**
   * Inner class, so it shares the enclosing driver. The mapper passed to Query is stored for
   * later. Each execution binds the id fixed at construction, and the listener methods attach
   * callers to the "resort" table.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The table name must match the one in removeListener, or a listener could stay attached after
     * removal.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("resort", listener = listener)
    }

    /**
     * Detaches from the same single table that addListener used.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("resort", listener = listener)
    }

    /**
     * The SQL text never changes, so a fixed identifier is passed together with one parameter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1519647144, """
    |SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE id = ?
    """.trimMargin(), mapper, 1) {
      // The constructor's id fills the only marker each time the query executes.
      bindString(0, id)
    }

    /**
     * Returns a label made of the statement file name and the query name.
     */
    override fun toString(): String = "Resort.sq:selectById"
  }

  /**
   * Holds a nullable slug. Its SQL text is chosen per execution depending on whether slug is null.
   */
  private inner class SelectBySlugQuery<out T : Any>(
    public val slug: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on "resort" only, the single table the statement reads.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("resort", listener = listener)
    }

    /**
     * Mirrors addListener with the same table name.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("resort", listener = listener)
    }

    /**
     * A null slug yields "WHERE slug IS ?" and any other value yields "WHERE slug = ?". The text
     * differs between the two cases, so no fixed identifier is passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE slug ${if (slug == null) "IS" else "="} ?
    """.trimMargin(), mapper, 1) {
      // bindString with null binds SQL NULL. Paired with IS, it selects rows whose slug is NULL.
      bindString(0, slug)
    }

    /**
     * Returns a label naming the file and the query.
     */
    override fun toString(): String = "Resort.sq:selectBySlug"
  }

  /**
   * Holds the id collection. The marker list and parameter count are rebuilt from it on each
   * execution, so they always match its current size.
   */
  private inner class SelectByIdsQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens to "resort" only, since the statement reads no other table.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("resort", listener = listener)
    }

    /**
     * Uses the same table name as addListener.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("resort", listener = listener)
    }

    /**
     * The statement cannot be prepared ahead because its marker count depends on id.size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Builds a parenthesized list with one marker per element. For example, three ids give three
      // markers, bound at indexes 0, 1 and 2.
      val idIndexes = createArguments(count = id.size)
      // Passes null as the identifier because the text changes with the collection size. id.size
      // is the parameter count and must equal the number of markers built above.
      return driver.executeQuery(null, """
      |SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE id IN $idIndexes
      """.trimMargin(), mapper, id.size) {
        // Binds each element at its position in the collection's iteration order. Repeated ids get
        // their own markers, but IN still returns each matching row once.
        id.forEachIndexed { index, id_ ->
          bindString(index, id_)
        }
      }
    }

    /**
     * Returns a label naming the file and the query.
     */
    override fun toString(): String = "Resort.sq:selectByIds"
  }

  /**
   * Holds collective_id. Its statement reads collectiveResorts through a subquery as well as the
   * resort table.
   */
  private inner class SelectByCollectiveIdQuery<out T : Any>(
    public val collective_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on both tables the statement reads, so a change to collectiveResorts alone also
     * reaches its listeners.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("resort", "collectiveResorts", listener = listener)
    }

    /**
     * Removes the listener from the same two tables it was added to.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("resort", "collectiveResorts", listener = listener)
    }

    /**
     * The SQL is fixed with one marker inside the subquery, so a fixed identifier and a count of 1
     * are passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1770972710, """
    |SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE id IN (SELECT resort_id FROM collectiveResorts WHERE collective_id = ?)
    """.trimMargin(), mapper, 1) {
      // collective_id fills the subquery's marker. A collective with no rows in collectiveResorts
      // yields an empty result.
      bindString(0, collective_id)
    }

    /**
     * Returns a label naming the file and the query.
     */
    override fun toString(): String = "Resort.sq:selectByCollectiveId"
  }

  /**
   * Holds the partOf collection. It works like SelectByIdsQuery but filters on the partOf column
   * instead of id.
   */
  private inner class SelectByPartOfQuery<out T : Any>(
    public val partOf: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on "resort" only, the single table the statement reads.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("resort", listener = listener)
    }

    /**
     * Uses the same table name as addListener.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("resort", listener = listener)
    }

    /**
     * Like selectByIds, the text is built on each execution because the marker count follows
     * partOf.size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Builds one marker per value. For example, two values give a list of two markers, bound at
      // indexes 0 and 1.
      val partOfIndexes = createArguments(count = partOf.size)
      // Passes null as the identifier since the text varies. The parameter count partOf.size must
      // match the marker list above.
      return driver.executeQuery(null, """
      |SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn, resort.smartReminderPoints FROM resort WHERE partOf IN $partOfIndexes
      """.trimMargin(), mapper, partOf.size) {
        // Binds each value in iteration order. Duplicate values add markers but do not duplicate
        // result rows.
        partOf.forEachIndexed { index, partOf_ ->
          bindString(index, partOf_)
        }
      }
    }

    /**
     * Returns a label naming the file and the query.
     */
    override fun toString(): String = "Resort.sq:selectByPartOf"
  }
}
