/*
 * Converts ResortDetail objects to and from JSON objects whose snake_case keys are listed in the
 * options table. It uses one sub-adapter per value type, and each sub-adapter is reused for every
 * property of that type. Writing emits all 57 keys in one fixed order. Reading stores each
 * recognised value in a local, skips unknown keys, and builds the object only after the whole JSON
 * object has been consumed. The four required properties (id, name, slug, coordinate) raise an
 * error when their value is null or their key is absent, while six location and lift parameters
 * with constructor defaults are tracked in a bitmask that picks between a direct constructor call
 * and a reflective one.
 */
package com.zalmetix.slopes.vo

import M2.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import X9.Types
import Z9.Util
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.lang.reflect.Constructor
import java.time.Instant

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
)
/**
 * Every sub-adapter is looked up once from the given Moshi instance when this adapter is built.
 * That instance must therefore already be able to supply adapters for Instant,
 * LocationCoordinate2D, ResortLift, TrailMapDetail, CollectiveDetail, FeatureStatusRuns and
 * FeatureStatusLifts at construction time.
 */
class ResortDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ResortDetail>() {
  /**
   * The position of each key here is the index that selectName returns and that the when branches
   * in fromJson switch on. Entries can only be reordered, inserted or removed together with those
   * branch numbers; for example "closed_on" sits at position 14, lands in branch 14 and fills
   * closedOn.
   */
  private val options: Options = Options.of(
      "id", 
      "name", 
      "name_en", 
      "name_ja", 
      "slug", 
      "coordinate", 
      "lifts", 
      "location_name", 
      "country", 
      "country_code", 
      "state_or_province", 
      "city", 
      "logo_url", 
      "website", 
      "closed_on", 
      "general_phone", 
      "status_page", 
      "difficulty_system", 
      "very_easy_run_count", 
      "easy_run_count", 
      "intermediate_run_count", 
      "expert_run_count", 
      "offpiste_run_count", 
      "ski_patrol", 
      "stats_base_altitude", 
      "stats_summit_altitude", 
      "stats_distance", 
      "user_averages_vertical", 
      "user_averages_distance", 
      "user_averages_run_time", 
      "user_averages_lift_time", 
      "user_averages_avg_speed", 
      "user_averages_runs", 
      "snow_conditions_description", 
      "snow_conditions_as_of", 
      "snow_conditions_48hrs", 
      "snow_conditions_7days", 
      "snow_conditions_14days", 
      "snow_conditions_30days", 
      "part_of", 
      "apply_group_naming", 
      "use_group_naming", 
      "siblings", 
      "maps_takedown_notice", 
      "maps", 
      "collectives", 
      "mapdata_generation", 
      "has_trail_details", 
      "has_navigation", 
      "bounds", 
      "map_thumb_url_template", 
      "supports_status", 
      "supports_live_status", 
      "premium_maps_unlocked", 
      "feature_status_as_of", 
      "feature_status_runs", 
      "feature_status_lifts"
      )

  /**
   * Non-null String adapter shared by the three required text properties id, name and slug.
   * fromJson turns a null result from it into an unexpectedNull error.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Nullable String adapter shared by every optional text property, from nameEn through
   * mapThumbUrlTemplate, so a JSON null simply leaves the property null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nameEn")

  /**
   * Used only for the required single coordinate. The optional bounds list holds values of the
   * same type but goes through its own list adapter.
   */
  private val coordinateAdapter: JsonAdapter<LocationCoordinate2D> =
      moshi.adapter(LocationCoordinate2D::class.java, emptySet(), "coordinate")

  /**
   * Lifts arrive as a JSON array decoded element by element through the ResortLift adapter. This
   * is one of the six defaulted parameters, so fromJson records its presence in the mask.
   */
  private val liftsAdapter: JsonAdapter<List<ResortLift>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ResortLift::class.java), emptySet(), "lifts")

  /**
   * Instant adapter shared by closedOn, conditionsAsOf and featureStatusAsOf. The JSON form of
   * these timestamps is whatever the Instant adapter held by the Moshi instance reads and writes.
   */
  private val closedOnAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "closedOn")

  /**
   * Boxed Int adapter, so a JSON null can stay a null count. It is shared by all five run counts,
   * from very easy to off-piste.
   */
  private val veryEasyRunsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "veryEasyRuns")

  /**
   * Boxed Double adapter shared by the three resort statistics and the six user averages. This
   * includes user_averages_runs, which is therefore read as a Double rather than an Int.
   */
  private val baseAltitudeAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "baseAltitude")

  /**
   * Map from String to boxed Double, shared by the four snow-condition periods: 48 hours, 7 days,
   * 14 days and 30 days.
   */
  private val conditions48HoursAdapter: JsonAdapter<Map<String, Double>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Double::class.javaObjectType), emptySet(), "conditions48Hours")

  /**
   * Boxed Boolean adapter shared by the seven optional flags, so each flag can be true, false or
   * null.
   */
  private val applyGroupNamingAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "applyGroupNaming")

  /**
   * Siblings are nested ResortDetail objects, so each element goes through whatever ResortDetail
   * adapter the Moshi instance returns. A sibling that carries its own siblings is decoded the
   * same way one level deeper.
   */
  private val siblingsAdapter: JsonAdapter<List<ResortDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResortDetail::class.java),
      emptySet(), "siblings")

  /**
   * Read and written under the key "maps", but held in the trailMaps property.
   */
  private val trailMapsAdapter: JsonAdapter<List<TrailMapDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrailMapDetail::class.java),
      emptySet(), "trailMaps")

  private val collectivesAdapter: JsonAdapter<List<CollectiveDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CollectiveDetail::class.java),
      emptySet(), "collectives")

  private val boundsAdapter: JsonAdapter<List<LocationCoordinate2D>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationCoordinate2D::class.java),
      emptySet(), "bounds")

  /**
   * The feature-status runs and lifts are nested objects decoded by their own adapters, while
   * their timestamp featureStatusAsOf goes through the shared Instant adapter.
   */
  private val featureStatusRunsAdapter: JsonAdapter<FeatureStatusRuns?> =
      moshi.adapter(FeatureStatusRuns::class.java, emptySet(), "featureStatusRuns")

  private val featureStatusLiftsAdapter: JsonAdapter<FeatureStatusLifts?> =
      moshi.adapter(FeatureStatusLifts::class.java, emptySet(), "featureStatusLifts")

  @Volatile
  private var constructorCache: Constructor<ResortDetail>? = null

  /**
   * The initial capacity of 34 matches the length of the 34-character label
   * "GeneratedJsonAdapter(ResortDetail)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ResortDetail").append(')') }

  /**
   * Writes one JSON object in which each property appears under the same key, and in the same
   * order, that fromJson expects, so this output reads back into the same properties. Whether a
   * null property appears as JSON null or is left out depends on its sub-adapter and on the
   * writer's settings.
   */
  public override fun toJson(writer: JsonWriter, value_: ResortDetail?) {
    // The check comes before beginObject, so nothing has been written to the writer when this
    // throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    // name, like id and slug, goes through the non-null String adapter.
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    stringAdapter.toJson(writer, value_.nameEn)
    writer.name("name_ja")
    stringAdapter.toJson(writer, value_.nameJa)
    writer.name("slug")
    idAdapter.toJson(writer, value_.slug)
    writer.name("coordinate")
    coordinateAdapter.toJson(writer, value_.coordinate)
    writer.name("lifts")
    liftsAdapter.toJson(writer, value_.lifts)
    writer.name("location_name")
    stringAdapter.toJson(writer, value_.locationName)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("state_or_province")
    stringAdapter.toJson(writer, value_.stateOrProvince)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("logo_url")
    stringAdapter.toJson(writer, value_.logoUrl)
    writer.name("website")
    stringAdapter.toJson(writer, value_.website)
    writer.name("closed_on")
    closedOnAdapter.toJson(writer, value_.closedOn)
    // Several keys differ from their property names. generalNumber is written as general_phone,
    // skiPatrolNumber as ski_patrol, actualUseGroupNaming as use_group_naming, mapTakedownNotice
    // as maps_takedown_notice and trailMaps as maps.
    writer.name("general_phone")
    stringAdapter.toJson(writer, value_.generalNumber)
    writer.name("status_page")
    stringAdapter.toJson(writer, value_.statusPage)
    writer.name("difficulty_system")
    stringAdapter.toJson(writer, value_.difficultySystem)
    writer.name("very_easy_run_count")
    veryEasyRunsAdapter.toJson(writer, value_.veryEasyRuns)
    writer.name("easy_run_count")
    veryEasyRunsAdapter.toJson(writer, value_.easyRuns)
    writer.name("intermediate_run_count")
    veryEasyRunsAdapter.toJson(writer, value_.intermediateRuns)
    writer.name("expert_run_count")
    veryEasyRunsAdapter.toJson(writer, value_.expertRuns)
    writer.name("offpiste_run_count")
    veryEasyRunsAdapter.toJson(writer, value_.offPisteRuns)
    writer.name("ski_patrol")
    stringAdapter.toJson(writer, value_.skiPatrolNumber)
    writer.name("stats_base_altitude")
    baseAltitudeAdapter.toJson(writer, value_.baseAltitude)
    writer.name("stats_summit_altitude")
    baseAltitudeAdapter.toJson(writer, value_.summitAltitude)
    writer.name("stats_distance")
    baseAltitudeAdapter.toJson(writer, value_.distance)
    writer.name("user_averages_vertical")
    baseAltitudeAdapter.toJson(writer, value_.userDailyVertical)
    writer.name("user_averages_distance")
    baseAltitudeAdapter.toJson(writer, value_.userDailyDistance)
    writer.name("user_averages_run_time")
    baseAltitudeAdapter.toJson(writer, value_.userDailyRunTime)
    writer.name("user_averages_lift_time")
    baseAltitudeAdapter.toJson(writer, value_.userDailyLiftTime)
    writer.name("user_averages_avg_speed")
    baseAltitudeAdapter.toJson(writer, value_.userDailyAvgSpeed)
    writer.name("user_averages_runs")
    baseAltitudeAdapter.toJson(writer, value_.userDailyAvgRuns)
    writer.name("snow_conditions_description")
    stringAdapter.toJson(writer, value_.conditionsDescription)
    writer.name("snow_conditions_as_of")
    closedOnAdapter.toJson(writer, value_.conditionsAsOf)
    writer.name("snow_conditions_48hrs")
    conditions48HoursAdapter.toJson(writer, value_.conditions48Hours)
    writer.name("snow_conditions_7days")
    conditions48HoursAdapter.toJson(writer, value_.conditions7Days)
    writer.name("snow_conditions_14days")
    conditions48HoursAdapter.toJson(writer, value_.conditions14Days)
    writer.name("snow_conditions_30days")
    conditions48HoursAdapter.toJson(writer, value_.conditions30days)
    writer.name("part_of")
    stringAdapter.toJson(writer, value_.partOf)
    writer.name("apply_group_naming")
    applyGroupNamingAdapter.toJson(writer, value_.applyGroupNaming)
    writer.name("use_group_naming")
    applyGroupNamingAdapter.toJson(writer, value_.actualUseGroupNaming)
    writer.name("siblings")
    siblingsAdapter.toJson(writer, value_.siblings)
    writer.name("maps_takedown_notice")
    stringAdapter.toJson(writer, value_.mapTakedownNotice)
    writer.name("maps")
    trailMapsAdapter.toJson(writer, value_.trailMaps)
    writer.name("collectives")
    collectivesAdapter.toJson(writer, value_.collectives)
    writer.name("mapdata_generation")
    stringAdapter.toJson(writer, value_.mapDataGeneration)
    writer.name("has_trail_details")
    applyGroupNamingAdapter.toJson(writer, value_.hasTrailDetails)
    writer.name("has_navigation")
    applyGroupNamingAdapter.toJson(writer, value_.hasNavigation)
    writer.name("bounds")
    boundsAdapter.toJson(writer, value_.bounds)
    writer.name("map_thumb_url_template")
    stringAdapter.toJson(writer, value_.mapThumbUrlTemplate)
    writer.name("supports_status")
    applyGroupNamingAdapter.toJson(writer, value_.supportsStatus)
    writer.name("supports_live_status")
    applyGroupNamingAdapter.toJson(writer, value_.supportsLiveStatus)
    writer.name("premium_maps_unlocked")
    applyGroupNamingAdapter.toJson(writer, value_.premiumMapsUnlocked)
    writer.name("feature_status_as_of")
    closedOnAdapter.toJson(writer, value_.featureStatusAsOf)
    writer.name("feature_status_runs")
    featureStatusRunsAdapter.toJson(writer, value_.featureStatusRuns)
    writer.name("feature_status_lifts")
    featureStatusLiftsAdapter.toJson(writer, value_.featureStatusLifts)
    // Each step above writes exactly one name followed by one value, which keeps names and values
    // paired until this close.
    writer.endObject()
  }

  /**
   * Reads one JSON object in a single pass and stores each recognised value in a local. If a key
   * appears twice, the later value overwrites the earlier one. The ResortDetail is constructed
   * only after the closing brace has been read.
   */
  public override fun fromJson(reader: JsonReader): ResortDetail {
    // Each local starts as null, meaning not seen. For the four required properties, null after
    // the loop can only mean the key was absent, because a JSON null for them already throws
    // inside the loop.
    var id: String? = null
    var name: String? = null
    var nameEn: String? = null
    var nameJa: String? = null
    var slug: String? = null
    var coordinate: LocationCoordinate2D? = null
    var lifts: List<ResortLift>? = null
    var locationName: String? = null
    var country: String? = null
    var countryCode: String? = null
    var stateOrProvince: String? = null
    var city: String? = null
    var logoUrl: String? = null
    var website: String? = null
    var closedOn: Instant? = null
    var generalNumber: String? = null
    var statusPage: String? = null
    var difficultySystem: String? = null
    var veryEasyRuns: Int? = null
    var easyRuns: Int? = null
    var intermediateRuns: Int? = null
    var expertRuns: Int? = null
    var offPisteRuns: Int? = null
    var skiPatrolNumber: String? = null
    var baseAltitude: Double? = null
    var summitAltitude: Double? = null
    var distance: Double? = null
    var userDailyVertical: Double? = null
    var userDailyDistance: Double? = null
    var userDailyRunTime: Double? = null
    var userDailyLiftTime: Double? = null
    var userDailyAvgSpeed: Double? = null
    var userDailyAvgRuns: Double? = null
    var conditionsDescription: String? = null
    var conditionsAsOf: Instant? = null
    var conditions48Hours: Map<String, Double>? = null
    var conditions7Days: Map<String, Double>? = null
    var conditions14Days: Map<String, Double>? = null
    var conditions30Days: Map<String, Double>? = null
    var partOf: String? = null
    var applyGroupNaming: Boolean? = null
    var useGroupNaming: Boolean? = null
    var siblings: List<ResortDetail>? = null
    var mapsTakedownNotice: String? = null
    var trailMaps: List<TrailMapDetail>? = null
    var collectives: List<CollectiveDetail>? = null
    var mapDataGeneration: String? = null
    var hasTrailDetails: Boolean? = null
    var hasNavigation: Boolean? = null
    var bounds: List<LocationCoordinate2D>? = null
    var mapThumbUrlTemplate: String? = null
    var supportsStatus: Boolean? = null
    var supportsLiveStatus: Boolean? = null
    var premiumMapsUnlocked: Boolean? = null
    var featureStatusAsOf: Instant? = null
    var featureStatusRuns: FeatureStatusRuns? = null
    var featureStatusLifts: FeatureStatusLifts? = null
    // A bit left set means the constructor uses that parameter's default value.
    var mask0 = -1
    // mask0 starts as -1, with all 32 bits set. Only bits 6 to 11, matching parameters lifts,
    // locationName, country, countryCode, stateOrProvince and city, are ever cleared below.
    reader.beginObject()
    while (reader.hasNext()) {
      // For a key not in the table, selectName returns -1 without consuming the key. That is why
      // the -1 branch calls skipName before skipValue.
      when (reader.selectName(options)) {
        // A JSON null for a required property fails here at once with unexpectedNull, whereas an
        // absent key fails only after the loop with missingProperty.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> nameEn = stringAdapter.fromJson(reader)
        3 -> nameJa = stringAdapter.fromJson(reader)
        4 -> slug = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
        5 -> coordinate = coordinateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coordinate", "coordinate", reader)
        // Clearing bit 6 (0x40, mask 0xFFFFFFBF) records that lifts appeared even when its value
        // was null. A present null is therefore passed to the constructor instead of the default.
        6 -> {
          lifts = liftsAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        // Bits 7 to 11 follow the same pattern: locationName clears 0x80, country 0x100,
        // countryCode 0x200, stateOrProvince 0x400 and city 0x800.
        7 -> {
          locationName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        8 -> {
          country = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }
        9 -> {
          countryCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()
        }
        10 -> {
          stateOrProvince = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }
        11 -> {
          city = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFF7FF.toInt()
        }
        // From here on, optional properties with no tracked default are simply assigned. A JSON
        // null and an absent key both leave them null.
        12 -> logoUrl = stringAdapter.fromJson(reader)
        13 -> website = stringAdapter.fromJson(reader)
        14 -> closedOn = closedOnAdapter.fromJson(reader)
        15 -> generalNumber = stringAdapter.fromJson(reader)
        16 -> statusPage = stringAdapter.fromJson(reader)
        17 -> difficultySystem = stringAdapter.fromJson(reader)
        18 -> veryEasyRuns = veryEasyRunsAdapter.fromJson(reader)
        19 -> easyRuns = veryEasyRunsAdapter.fromJson(reader)
        20 -> intermediateRuns = veryEasyRunsAdapter.fromJson(reader)
        21 -> expertRuns = veryEasyRunsAdapter.fromJson(reader)
        22 -> offPisteRuns = veryEasyRunsAdapter.fromJson(reader)
        23 -> skiPatrolNumber = stringAdapter.fromJson(reader)
        24 -> baseAltitude = baseAltitudeAdapter.fromJson(reader)
        25 -> summitAltitude = baseAltitudeAdapter.fromJson(reader)
        26 -> distance = baseAltitudeAdapter.fromJson(reader)
        27 -> userDailyVertical = baseAltitudeAdapter.fromJson(reader)
        28 -> userDailyDistance = baseAltitudeAdapter.fromJson(reader)
        29 -> userDailyRunTime = baseAltitudeAdapter.fromJson(reader)
        30 -> userDailyLiftTime = baseAltitudeAdapter.fromJson(reader)
        31 -> userDailyAvgSpeed = baseAltitudeAdapter.fromJson(reader)
        32 -> userDailyAvgRuns = baseAltitudeAdapter.fromJson(reader)
        33 -> conditionsDescription = stringAdapter.fromJson(reader)
        34 -> conditionsAsOf = closedOnAdapter.fromJson(reader)
        35 -> conditions48Hours = conditions48HoursAdapter.fromJson(reader)
        36 -> conditions7Days = conditions48HoursAdapter.fromJson(reader)
        37 -> conditions14Days = conditions48HoursAdapter.fromJson(reader)
        38 -> conditions30Days = conditions48HoursAdapter.fromJson(reader)
        39 -> partOf = stringAdapter.fromJson(reader)
        40 -> applyGroupNaming = applyGroupNamingAdapter.fromJson(reader)
        // The value of use_group_naming is kept in the local useGroupNaming but passed to the
        // constructor as actualUseGroupNaming.
        41 -> useGroupNaming = applyGroupNamingAdapter.fromJson(reader)
        42 -> siblings = siblingsAdapter.fromJson(reader)
        43 -> mapsTakedownNotice = stringAdapter.fromJson(reader)
        44 -> trailMaps = trailMapsAdapter.fromJson(reader)
        45 -> collectives = collectivesAdapter.fromJson(reader)
        46 -> mapDataGeneration = stringAdapter.fromJson(reader)
        47 -> hasTrailDetails = applyGroupNamingAdapter.fromJson(reader)
        48 -> hasNavigation = applyGroupNamingAdapter.fromJson(reader)
        49 -> bounds = boundsAdapter.fromJson(reader)
        50 -> mapThumbUrlTemplate = stringAdapter.fromJson(reader)
        51 -> supportsStatus = applyGroupNamingAdapter.fromJson(reader)
        52 -> supportsLiveStatus = applyGroupNamingAdapter.fromJson(reader)
        53 -> premiumMapsUnlocked = applyGroupNamingAdapter.fromJson(reader)
        54 -> featureStatusAsOf = closedOnAdapter.fromJson(reader)
        55 -> featureStatusRuns = featureStatusRunsAdapter.fromJson(reader)
        56 -> featureStatusLifts = featureStatusLiftsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested arrays or objects, so the
          // loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Reading finishes before construction, so the required-property checks below run only once
    // the entire object has been consumed.
    reader.endObject()
    // 0xFFFFF03F is -1 with bits 6 to 11 cleared (0xFC0), which happens only when all six
    // defaulted keys appeared. In that case every argument is known and the constructor is called
    // directly without reflection. For example, if only lifts and city appeared, mask0 is
    // 0xFFFFF7BF, the test fails and the reflective path below runs.
    if (mask0 == 0xFFFFF03F.toInt()) {
      // Required properties are checked in parameter order. When several are missing, the error
      // names the first of id, name, slug and coordinate that is absent.
      return ResortDetail(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      nameEn = nameEn,
      nameJa = nameJa,
      slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
      coordinate = coordinate ?: throw Util.missingProperty("coordinate", "coordinate", reader),
      lifts = lifts,
      locationName = locationName,
      country = country,
      countryCode = countryCode,
      stateOrProvince = stateOrProvince,
      city = city,
      logoUrl = logoUrl,
      website = website,
      closedOn = closedOn,
      generalNumber = generalNumber,
      statusPage = statusPage,
      difficultySystem = difficultySystem,
      veryEasyRuns = veryEasyRuns,
      easyRuns = easyRuns,
      intermediateRuns = intermediateRuns,
      expertRuns = expertRuns,
      offPisteRuns = offPisteRuns,
      skiPatrolNumber = skiPatrolNumber,
      baseAltitude = baseAltitude,
      summitAltitude = summitAltitude,
      distance = distance,
      userDailyVertical = userDailyVertical,
      userDailyDistance = userDailyDistance,
      userDailyRunTime = userDailyRunTime,
      userDailyLiftTime = userDailyLiftTime,
      userDailyAvgSpeed = userDailyAvgSpeed,
      userDailyAvgRuns = userDailyAvgRuns,
      conditionsDescription = conditionsDescription,
      conditionsAsOf = conditionsAsOf,
      conditions48Hours = conditions48Hours,
      conditions7Days = conditions7Days,
      conditions14Days = conditions14Days,
      conditions30days = conditions30Days,
      partOf = partOf,
      applyGroupNaming = applyGroupNaming,
      actualUseGroupNaming = useGroupNaming,
      siblings = siblings,
      mapTakedownNotice = mapsTakedownNotice,
      trailMaps = trailMaps,
      collectives = collectives,
      mapDataGeneration = mapDataGeneration,
      hasTrailDetails = hasTrailDetails,
      hasNavigation = hasNavigation,
      bounds = bounds,
      mapThumbUrlTemplate = mapThumbUrlTemplate,
      supportsStatus = supportsStatus,
      supportsLiveStatus = supportsLiveStatus,
      premiumMapsUnlocked = premiumMapsUnlocked,
      featureStatusAsOf = featureStatusAsOf,
      featureStatusRuns = featureStatusRuns,
      featureStatusLifts = featureStatusLifts)
    }
    // Finds the constructor whose parameters are the 57 property types followed by two primitive
    // Int masks and the marker type from Util, caches it, and reuses it on later calls. List and
    // Map appear as raw classes because generic arguments are erased at runtime. Nullable numbers
    // and flags must be the boxed classes, or getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<ResortDetail> = this.constructorCache ?: ResortDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, LocationCoordinate2D::class.java, List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Instant::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, String::class.java, Instant::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java, String::class.java, List::class.java, List::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Instant::class.java, FeatureStatusRuns::class.java, FeatureStatusLifts::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // mask0 tells the constructor which defaulted parameters to fill itself; with only lifts and
    // city present, locationName, country, countryCode and stateOrProvince get their defaults.
    // mask2 covers parameters 32 to 56 and stays all ones, since none of them is tracked here, and
    // the final null fills the marker slot. Unlike the direct call above, an exception thrown
    // inside the constructor reaches the caller wrapped in InvocationTargetException.
    return localConstructor.newInstance(
        /* id = */ id ?: throw Util.missingProperty("id", "id", reader),
        /* name = */ name ?: throw Util.missingProperty("name", "name", reader),
        /* nameEn = */ nameEn,
        /* nameJa = */ nameJa,
        /* slug = */ slug ?: throw Util.missingProperty("slug", "slug", reader),
        /* coordinate = */ coordinate ?: throw Util.missingProperty("coordinate", "coordinate",
            reader),
        /* lifts = */ lifts,
        /* locationName = */ locationName,
        /* country = */ country,
        /* countryCode = */ countryCode,
        /* stateOrProvince = */ stateOrProvince,
        /* city = */ city,
        /* logoUrl = */ logoUrl,
        /* website = */ website,
        /* closedOn = */ closedOn,
        /* generalNumber = */ generalNumber,
        /* statusPage = */ statusPage,
        /* difficultySystem = */ difficultySystem,
        /* veryEasyRuns = */ veryEasyRuns,
        /* easyRuns = */ easyRuns,
        /* intermediateRuns = */ intermediateRuns,
        /* expertRuns = */ expertRuns,
        /* offPisteRuns = */ offPisteRuns,
        /* skiPatrolNumber = */ skiPatrolNumber,
        /* baseAltitude = */ baseAltitude,
        /* summitAltitude = */ summitAltitude,
        /* distance = */ distance,
        /* userDailyVertical = */ userDailyVertical,
        /* userDailyDistance = */ userDailyDistance,
        /* userDailyRunTime = */ userDailyRunTime,
        /* userDailyLiftTime = */ userDailyLiftTime,
        /* userDailyAvgSpeed = */ userDailyAvgSpeed,
        /* userDailyAvgRuns = */ userDailyAvgRuns,
        /* conditionsDescription = */ conditionsDescription,
        /* conditionsAsOf = */ conditionsAsOf,
        /* conditions48Hours = */ conditions48Hours,
        /* conditions7Days = */ conditions7Days,
        /* conditions14Days = */ conditions14Days,
        /* conditions30Days = */ conditions30Days,
        /* partOf = */ partOf,
        /* applyGroupNaming = */ applyGroupNaming,
        /* useGroupNaming = */ useGroupNaming,
        /* siblings = */ siblings,
        /* mapsTakedownNotice = */ mapsTakedownNotice,
        /* trailMaps = */ trailMaps,
        /* collectives = */ collectives,
        /* mapDataGeneration = */ mapDataGeneration,
        /* hasTrailDetails = */ hasTrailDetails,
        /* hasNavigation = */ hasNavigation,
        /* bounds = */ bounds,
        /* mapThumbUrlTemplate = */ mapThumbUrlTemplate,
        /* supportsStatus = */ supportsStatus,
        /* supportsLiveStatus = */ supportsLiveStatus,
        /* premiumMapsUnlocked = */ premiumMapsUnlocked,
        /* featureStatusAsOf = */ featureStatusAsOf,
        /* featureStatusRuns = */ featureStatusRuns,
        /* featureStatusLifts = */ featureStatusLifts,
        /* mask1 = */ mask0,
        /* mask2 = */ 0xFFFFFFFF.toInt(),
        /* constructorSentinel = */ null)
  }
}
