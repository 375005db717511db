/*
 * Keeps a local SQLDelight store of ski resorts, lifts, collectives and navigation mappings in
 * step with a remote resort service, and derives visit statistics from recorded activities. Plain
 * reads go straight to the query objects. The ...OrSync methods fall back to syncResort, which
 * fetches a ResortDetail, refreshes the navigation mapping when its generation differs, and merges
 * the result into the stored rows inside one transaction. A repeat sync with the same resort, info
 * list and sibling flag within 24 hours is answered from an in-memory throttle map instead of the
 * network. Every network call wraps transport failures as HttpError.NetworkError, converts
 * non-success responses through errorConverter, and treats a missing body as
 * HttpError.BadResponseError.
 */
package com.zalmetix.slopes.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Collective
import com.zalmetix.slopes.db.CollectiveQueries
import com.zalmetix.slopes.db.CollectiveResortsQueries
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.MappingQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.db.ext.MappingUpsertHelper
import com.zalmetix.slopes.db.ext.selectMaintainingOrder
import com.zalmetix.slopes.db.ext.upsert
import com.zalmetix.slopes.db.ext.upsertStub
import com.zalmetix.slopes.db.ext.upsertStubber
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.coordinateAfterMoving
import com.zalmetix.slopes.util.GeocoderHelper
import com.zalmetix.slopes.util.preciseSeconds
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.Country
import com.zalmetix.slopes.vo.CountryVisits
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.ForecastCondition
import com.zalmetix.slopes.vo.ForecastDetail
import com.zalmetix.slopes.vo.ResortDatum
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.ResortPartOf
import com.zalmetix.slopes.vo.ResortVisitCounts
import com.zalmetix.slopes.vo.ResortVisits
import com.zalmetix.slopes.vo.ResortsSearchResult
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import com.zalmetix.slopes.vo.TrailMapDetail
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1
import okhttp3.ResponseBody
import retrofit2.Converter
import timber.log.Timber

/**
 * mappingUpsertHelper both resolves stored mappings and writes parsed ones, while mappingQueries
 * is used only for the generation lookup.
 */
class RealResortStore(
  private val resortQueries: ResortQueries,
  private val liftQueries: LiftQueries,
  private val collectiveQueries: CollectiveQueries,
  private val collectiveResortsQueries: CollectiveResortsQueries,
  private val resortService: ResortService,
  private val errorConverter: Converter<ResponseBody, ErrorResponse>,
  private val mappingQueries: MappingQueries,
  private val mappingUpsertHelper: MappingUpsertHelper,
  private val geocoderHelper: GeocoderHelper,
  private val streamingMappingParser: StreamingMappingParser,
): ResortStore {

  /**
   * Maps a syncCacheKey string to the time of the last fetch and the detail it returned; entries
   * live as long as this instance and are overwritten but never removed.
   */
  private val resortSyncThrottle = mutableMapOf<String, Pair<Instant, ResortDetail>>()
  
  /**
   * Builds a fallback outline when the server sent no bounds: seven points at bearings 0, 60, …,
   * 360, so the first and last coincide and close the ring. The one ID excluded in the condition
   * gets an empty list.
   */
  private fun getDefaultBounds(resortDetail: ResortDetail): List<LocationCoordinate2D> {
    val bounds = mutableListOf<LocationCoordinate2D>()
    if (resortDetail.bounds.isNullOrEmpty() && resortDetail.id != "00000000-0000-0000-0000-000000000000") {
      // Ring of points two miles around the resort, every 60 degrees
      for (i in 0..360 step 60) {
        // 2 × 1609.344 = 3218.688 is two miles in metres, measured from the resort coordinate
        // along bearing i.
        bounds.add(coordinateAfterMoving(resortDetail.coordinate, 2 * 1609.344, i))
      }
    }
    return bounds.toList()
  }

  override fun getAll(): List<Resort> {
    return resortQueries.selectAll().executeAsList()
  }

  /**
   * Re-emits the whole list whenever the query is notified of a change, mapping rows on
   * Dispatchers.IO.
   */
  override fun getAllAsFlow(): Flow<List<Resort>> {
    return resortQueries.selectAll()
      .asFlow()
      .mapToList(Dispatchers.IO)
  }

  override fun getBySlug(slug: String): Resort? {
    return resortQueries.selectBySlug(slug).executeAsOneOrNull()
  }

  /**
   * Only a missing row triggers a sync; the slug is then looked up again, so null still comes back
   * if the fetch stored nothing under that slug.
   */
  override suspend fun getBySlugOrSync(slug: String): Resort? {
    val resort = getBySlug(slug)
    if (resort != null) return resort

    syncResort(slug)
    return getBySlug(slug)
  }

  override fun get(resortId: String): Resort? {
    return resortQueries.selectById(resortId).executeAsOneOrNull()
  }

  /**
   * A stored row counts as complete only when each listed property reads non-null; with
   * Resort::country required and country null, the resort is re-fetched even though it exists. The
   * re-read may still be null.
   */
  override suspend fun getOrSync(resortId: String, requiredProperties: List<KProperty1<Resort, Any?>>): Resort? {
    val resort = get(resortId)
    if (resort != null && (requiredProperties.isEmpty() || requiredProperties.all { it.get(resort) != null })) return resort
    syncResort(resortId)
    return get(resortId)
  }

  /**
   * Phantom IDs are removed before querying, so they never reach the database lookup.
   */
  override fun get(resortIds: List<String>): List<Resort> {
    return resortQueries.selectMaintainingOrder(resortIds.filter {
      it !in phantomResortIds
    })
  }

  /**
   * Syncs only when none of the IDs are stored; a partial hit returns just the stored subset
   * without fetching the rest.
   */
  override suspend fun getOrSync(resortIds: List<String>): List<Resort> {
    val resorts = get(resortIds)
    if (resorts.isNotEmpty()) return resorts
    syncResorts(resortIds)
    return get(resortIds)
  }

  override fun getByCollective(collectiveId: String): List<Resort> {
    return resortQueries.selectByCollectiveId(collectiveId).executeAsList()
  }

  /**
   * executeAsOne throws when no collective has this ID, so a stored collective is a precondition.
   */
  override fun getCollective(collectiveId: String): Collective {
    return collectiveQueries.selectById(collectiveId).executeAsOne()
  }

  override fun getCollectives(resortId: String): List<Collective> {
    return collectiveQueries.selectByResortId(resortId).executeAsList()
  }

  override fun getByPartOf(partOfs: List<String>): List<Resort> {
    return resortQueries.selectByPartOf(partOfs).executeAsList()
  }

  /**
   * Served straight from the network; the result is not stored.
   */
  override suspend fun getPopularResorts(): List<ResortDatum> {
    val response = try {
      resortService.getPopular()
    } catch (e: Throwable) {
      throw HttpError.NetworkError(e.message)
    }
    if (!response.isSuccessful) throw HttpError.errorForResults(response, errorConverter)
    val data = response.body()?.data
      ?: throw HttpError.BadResponseError("Popular resorts response missing body")
    return data
  }

  /**
   * Resorts are synced one after another in list order; phantom IDs and other null results are
   * dropped, so the output can be shorter than the input.
   */
  override suspend fun syncResorts(resortIds: List<String>, infos: List<ResortInfo>, saveSiblings: Boolean): List<ResortDetail> {
    return resortIds.mapNotNull { id -> syncResort(id, infos = infos, saveSiblings = saveSiblings) }
  }

  // Resort IDs that are never synced
  private val phantomResortIds = listOf(
    "00000000-0000-0000-0000-000000000000",
    "00000000-0000-0000-0000-000000000001"
  )

  /**
   * Without NAVIGATION_DATA in infos the fetched detail is saved as is; with it, the stored
   * mapping generation is compared first and new map data is fetched when it differs.
   */
  override suspend fun syncResort(resortId: String, infos: List<ResortInfo>, saveSiblings: Boolean): ResortDetail? {
    // Ignore phantom resort IDs
    if (resortId in phantomResortIds) {
      return null
    }

    // Keyed on ID, info list and sibling flag, so a sync asking for different infos is not
    // throttled by an earlier one.
    val cacheKey = syncCacheKey(resortId, infos, saveSiblings)
    val lastSyncData = resortSyncThrottle[cacheKey]
    val now = Instant.now()

    if (lastSyncData != null) {
      val duration = java.time.Duration.between(lastSyncData.first, now)
      // Within 86,400 seconds the earlier detail is returned without touching the network or the
      // database.
      if (duration.preciseSeconds < 24 * 60 * 60) {
        Timber.d("Skipping sync for $resortId, last sync was less than 24 hours ago")
        return lastSyncData.second
      }
    }

    // Network and HTTP errors from the fetch propagate, leaving both the throttle map and the
    // store unchanged.
    var resortDetail = fetchResortDetail(resortId, infos)

    // If navigation data was not requested, save resort and return early.
    if (!infos.contains(ResortInfo.NAVIGATION_DATA)) {
      // The throttle entry is written before saving, so it remains even if saveResort throws.
      resortSyncThrottle[cacheKey] = Pair(now, resortDetail)
      saveResort(resortDetail, get(resortId), saveSiblings)
      return resortDetail
    }

    // The resolved mapping's id is the generation it was stored under, since syncMapping passes
    // the generation as generationId. Comparing it with mapDataGeneration shows whether map data
    // is stale, and a missing mapping differs from any non-null generation.
    val mapping = getMapping(resortId)
    val oldGeneration = mapping?.id
    val newGeneration = resortDetail.mapDataGeneration

    // Check if we need to sync mapping (generation ID changed)
    if (oldGeneration != newGeneration) {
      Timber.d("Syncing mapping for resort $resortId with generation $newGeneration")
      try {
        syncMapping(resortId, resortDetail.mapDataGeneration ?: "")
      } catch (e: Throwable) {
        // Navigation data was the only info requested, so the failure is fatal.
        if (infos == listOf(ResortInfo.NAVIGATION_DATA)) throw e
        // Otherwise the rest of the detail is still saved.
        Timber.w("Failed to sync mapping for resort $resortId: ${e.message}")
      }
      // Reached after success or a tolerated failure, so a failed mapping sync is still throttled
      // for 24 hours along with the detail.
      resortSyncThrottle[cacheKey] = Pair(now, resortDetail)
      saveResort(resortDetail, get(resortId), saveSiblings)
    } else {
      Timber.d("Skipping mapping sync for resort $resortId, already up to date")
      resortSyncThrottle[cacheKey] = Pair(now, resortDetail)
      saveResort(resortDetail, get(resortId), saveSiblings)
    }

    return resortDetail
  }

  /**
   * Returns the requested infos the stored copy lacks, or null when a stored copy exists and has
   * all of them. A null stored copy always yields a list, so with empty infos the result is an
   * empty list rather than null.
   */
  private fun missingInfos(storedCopy: Resort?, infos: List<ResortInfo>): List<ResortInfo>? {
    var anyMissing = storedCopy == null
    val missing = mutableListOf<ResortInfo>()
    val existing = existingInfos(storedCopy)
    infos.forEach { info ->
      if (!existing.contains(info)) {
        missing.add(info)
        anyMissing = true
      }
    }
    return if (anyMissing) missing else null
  }

  /**
   * A null stored row yields an empty list.
   */
  private fun existingInfos(stored: Resort?): List<ResortInfo> {
    // Navigation data counts as cached only when the stored mapping matches the resort's generation.
    val mapping = stored?.let { getMapping(it.id) }
    return listOfNotNull(
      if (stored?.forecast != null) ResortInfo.FORECAST else null,
      if (stored?.conditions != null) ResortInfo.CONDITIONS else null,
      if (stored?.userStats != null) ResortInfo.USER_STATS else null,
      if (stored?.trailMaps != null) ResortInfo.MAPS else null,
      if (stored?.siblings != null) ResortInfo.SIBLINGS else null,
      if (mapping != null && mapping.id == stored?.mapDataGeneration) ResortInfo.NAVIGATION_DATA else null
    )
  }

  /**
   * Merges the fetched detail into the stored row: most fields keep the old value when the server
   * sends null, while id, names, location, slug, logo, ski patrol number, part_of, map generation
   * and closed_on always take the new value. Lifts, collectives and optional siblings are written
   * in the same transaction, so they commit or roll back together.
   */
  private fun saveResort(resortDetail: ResortDetail, oldResort: Resort?, saveSiblings: Boolean) {
    resortQueries.transaction {
      // forecast_depth_summary falls back from the server summary to the sum of day and night
      // depths over the raw forecast (nulls counted as 0), then to the old value, then to 0.0;
      // days (2.0, 1.0) and (null, 3.0) give 6.0. Condition maps with no known keys become null
      // and keep the old value. An empty bounds list is kept as sent; only null bounds get the
      // default ring.
      resortQueries.upsert(
        resortDetail.id,
        resortDetail.toLocalizedNames(),
        resortDetail.locationName,
        city = resortDetail.city ?: oldResort?.locality,
        admin_area = resortDetail.stateOrProvince ?: oldResort?.admin_area,
        country = resortDetail.country ?: oldResort?.country,
        countryCode = resortDetail.countryCode ?: oldResort?.countryCode,
        location = resortDetail.coordinate,
        slug = resortDetail.slug,
        logo_url = resortDetail.logoUrl,
        website = resortDetail.website ?: oldResort?.website,
        general_number = resortDetail.generalNumber ?: oldResort?.generalNumber,
        ski_patrol_number = resortDetail.skiPatrolNumber,
        very_easy_runs = resortDetail.veryEasyRuns?.toLong() ?: oldResort?.veryEasyRuns,
        easy_runs = resortDetail.easyRuns?.toLong() ?: oldResort?.easyRuns,
        intermediate_runs = resortDetail.intermediateRuns?.toLong() ?: oldResort?.intermediateRuns,
        expert_runs = resortDetail.expertRuns?.toLong() ?: oldResort?.expertRuns,
        off_piste_runs = resortDetail.offPisteRuns?.toLong() ?: oldResort?.offPisteRuns,
        base_altitude = resortDetail.baseAltitude ?: oldResort?.baseAltitude,
        summit_altitude = resortDetail.summitAltitude ?: oldResort?.summitAltitude,
        distance = resortDetail.distance ?: oldResort?.distance,
        user_daily_vertical = resortDetail.userDailyVertical ?: oldResort?.userDailyVertical,
        user_daily_distance = resortDetail.userDailyDistance ?: oldResort?.userDailyDistance,
        user_daily_run_ms = resortDetail.userDailyRunTime ?: oldResort?.userDailyRunTime,
        user_daily_lift_ms = resortDetail.userDailyLiftTime ?: oldResort?.userDailyLiftTime,
        user_daily_avg_speed = resortDetail.userDailyAvgSpeed ?: oldResort?.userDailyAvgSpeed,
        user_daily_avg_runs = resortDetail.userDailyAvgRuns ?: oldResort?.userDailyAvgRuns,
        conditions_status = resortDetail.conditionsDescription ?: oldResort?.conditionsDescription,
        conditions_as_of_at_utc = resortDetail.conditionsAsOf ?: oldResort?.conditionsAsOf,
        conditions_48hours = resortDetail.conditions48Hours?.let { snowConditionValues(it) } ?: oldResort?.conditions48Hours,
        conditions_7days = resortDetail.conditions7Days?.let { snowConditionValues(it) } ?: oldResort?.conditions7Days,
        conditions_14days = resortDetail.conditions14Days?.let { snowConditionValues(it) } ?: oldResort?.conditions14Days,
        conditions_30days = resortDetail.conditions30days?.let { snowConditionValues(it) } ?: oldResort?.conditions30Days,
        part_of = resortDetail.partOf,
        siblings = resortDetail.siblings?.map { it.id } ?: oldResort?.siblings ?: listOf(),
        takedown_notice = resortDetail.mapTakedownNotice ?: oldResort?.mapTakedownNotice,
        trails = resortDetail.trailMaps?.mapNotNull { toTrailMap(it) } ?: oldResort?.trailMaps ?: listOf(),
        accuweather_as_of_at_utc = resortDetail.forecastAsOf ?: oldResort?.forecastAsOf,
        accuweather_forecast = resortDetail.forecast?.let { forecast(it) } ?: oldResort?.forecast,
        forecast_source = resortDetail.forecastSource ?: oldResort?.forecastSource ?: "accuweather",
        forecast_link = resortDetail.forecastLink ?: oldResort?.forecastLink,
        forecast_depth_summary = resortDetail.forecastDepthSummary ?: resortDetail.forecast?.sumOf { (it.dayDepth ?: 0.0) + (it.nightDepth ?: 0.0) } ?: oldResort?.forecastDepthSummary ?: 0.0,
        has_navigation = resortDetail.hasNavigation ?: false,
        difficulty_system = DifficultyModel.entries.firstOrNull { it.rawValue == resortDetail.difficultySystem },
        has_trail_details = resortDetail.hasTrailDetails ?: false,
        bounds = resortDetail.bounds ?: getDefaultBounds(resortDetail),
        map_thumb_url_light = resortDetail.mapThumbUrlLight ?: oldResort?.mapThumbUrlLight,
        map_thumb_url_dark = resortDetail.mapThumbUrlDark ?: oldResort?.mapThumbUrlDark,
        status_page = resortDetail.statusPage ?: oldResort?.statusPage,
        map_data_generation = resortDetail.mapDataGeneration,
        supports_status = resortDetail.supportsStatus ?: false,
        supports_live_status = resortDetail.supportsLiveStatus ?: false,
        use_group_naming = resortDetail.useGroupNaming,
        premium_maps_unlocked = resortDetail.premiumMapsUnlocked ?: false,
        feature_status = resortDetail.featureStatus ?: oldResort?.featureStatus,
        closed_on = resortDetail.closedOn
      )

      // Save lifts
      resortDetail.lifts?.forEach { lift ->
        lift.capacity?.let {
          // Lifts without a capacity are skipped entirely rather than saved with a null capacity.
          liftQueries.upsert(
            lift.id,
            lift.name,
            resortDetail.id,
            lift.type,
            it,
            lift.start,
            lift.end,
            lift.pivots
          )
        }
      }

      // Save collectives
      resortDetail.collectives?.forEach {
        // Each collective is upserted and linked to this resort without removing its other links.
        saveCollective(it, resortDetail)
      }

      // Save siblings only when requested
      if (saveSiblings) {
        // A sibling's own siblings are stored only as IDs, not saved as rows.
        resortDetail.siblings?.forEach {
          saveSibling(it)
        }
      }
    }
  }

  // Siblings are saved as stubs; their collectives are not saved
  private fun saveSibling(sibling: ResortDetail) {
    // Missing bounds become an empty list here, not the default ring that saveResort uses.
    resortQueries.upsertStubber(
      sibling.id,
      sibling.toLocalizedNames(),
      sibling.locationName,
      sibling.coordinate,
      logo_url = sibling.logoUrl,
      bounds = sibling.bounds ?: listOf(),
      part_of = sibling.partOf,
      siblings = sibling.siblings?.map { it.id } ?: listOf(),
      difficulty_system = DifficultyModel.entries.firstOrNull { it.rawValue == sibling.difficultySystem },
      map_data_generation = sibling.mapDataGeneration,
      supports_status = sibling.supportsStatus ?: false,
      supports_live_status = sibling.supportsLiveStatus ?: false,
      use_group_naming = sibling.useGroupNaming,
      premium_maps_unlocked = sibling.premiumMapsUnlocked ?: false,
      closed_on = sibling.closedOn
    )
    // Lift handling matches saveResort, with each lift keyed to the sibling's ID.
    sibling.lifts?.forEach { lift ->
      lift.capacity?.let {
        liftQueries.upsert(
          lift.id,
          lift.name,
          sibling.id,
          lift.type,
          it,
          lift.start,
          lift.end,
          lift.pivots
        )
      }
    }
  }

  /**
   * Not throttled; each call fetches and saves the collective together with its resort list.
   */
  override suspend fun syncCollective(collectiveId: String): CollectiveDetail {
    val collectiveDetail = fetchCollectiveDetail(collectiveId)
    saveCollective(collectiveDetail)
    return collectiveDetail
  }

  /**
   * Used during resort saves; it links only this one resort and ignores a link that already
   * exists.
   */
  private fun saveCollective(collectiveDetail: CollectiveDetail, resortDetail: ResortDetail) {
    collectiveQueries.transaction {
      collectiveQueries.upsert(
        collectiveDetail.id,
        collectiveDetail.name,
        collectiveDetail.url,
        collectiveDetail.logoUrl
      )

      collectiveResortsQueries.insertOrIgnore(collectiveDetail.id, resortDetail.id)
    }
  }

  private fun saveCollective(collectiveDetail: CollectiveDetail) {
    collectiveQueries.transaction {
      collectiveQueries.upsert(
        collectiveDetail.id,
        collectiveDetail.name,
        collectiveDetail.url,
        collectiveDetail.logoUrl
      )

      // Without a non-empty resort list the transaction ends after the upsert, leaving the
      // existing links in place.
      val resorts = collectiveDetail.resorts?.takeIf { it.isNotEmpty() } ?: return@transaction

      // Otherwise the links are replaced as a whole: the old links are deleted first, then each
      // listed resort gets a stub row and a fresh link.
      collectiveResortsQueries.deleteByCollectiveId(collectiveDetail.id)

      resorts.forEach { resortDatum ->
        resortQueries.upsertStub(
          id = resortDatum.id,
          localizedNames = resortDatum.toLocalizedNames(),
          locationName = resortDatum.locationName,
          location = resortDatum.coordinate,
          logo_url = resortDatum.logoUrl
        )
        collectiveResortsQueries.insertOrIgnore(collectiveDetail.id, resortDatum.id)
      }
    }
  }

  /**
   * Passes the four query strings through unchanged; results are returned, not stored.
   */
  override suspend fun searchResorts(query: String, locationQuery: String, collectiveQuery: String, partOfQuery: String): ResortsSearchResult {
    val response = try {
      resortService.searchResorts(query, locationQuery, collectiveQuery, partOfQuery)
    } catch (e: Throwable) {
      throw HttpError.NetworkError(e.message)
    }
    if (!response.isSuccessful) throw HttpError.errorForResults(response, errorConverter)
    return response.body()
      ?: throw HttpError.BadResponseError("Resorts search response missing body")
  }

  override fun getMapping(id: String): ResolvedMapping? {
    return mappingUpsertHelper.resolveMapping(id)
  }

  /**
   * Reads only the stored generation ID, without resolving the whole mapping.
   */
  override fun getMappingGeneration(resortId: String): String? {
    return mappingQueries.selectIdByResort(resortId).executeAsOneOrNull()
  }

  /**
   * Phantom IDs return without a request. The body is parsed as a stream inside use, which closes
   * it once parsing ends or throws.
   */
  override suspend fun syncMapping(resortId: String, generation: String) {
    if (resortId in phantomResortIds) return
    val response = try {
      resortService.getMapping(resortId, generation)
    } catch (e: Throwable) {
      throw HttpError.NetworkError(e.message)
    }
    if (!response.isSuccessful) throw HttpError.errorForResults(response, errorConverter)
    val mappingDatum: ParsedMapping = response.body()?.use {
      streamingMappingParser.parse(it.source())
    } ?: throw HttpError.BadResponseError("Mapping response missing body")

    // The parsed mapping is stored under the requested generation, which is the value syncResort
    // later compares with mapDataGeneration.
    mappingUpsertHelper.upsert(
      generationId = generation,
      hash = mappingDatum.source,
      resort_id = resortId,
      trails = mappingDatum.trails,
      lift_structures = mappingDatum.liftStructures,
      walkways = mappingDatum.walkways,
      staging_areas = mappingDatum.stagingAreas,
      buildings = mappingDatum.buildings,
      ways = mappingDatum.ways,
      bases = mappingDatum.bases,
      gates = mappingDatum.gates,
      nodes = mappingDatum.nodes,
      relations = mappingDatum.relations,
      ropes = mappingDatum.ropes,
      zones = mappingDatum.zones
    )
  }

  /**
   * IDs are sorted so that the request and the response chunks line up in a fixed order.
   */
  override suspend fun syncLive(resorts: List<Resort>): List<RenriVia.LiveStatus> {
    val resortIds = resorts.map { it.id }.sorted()
    // This guard also keeps the later division by resorts.size from dividing by zero, since both
    // lists have the same size.
    if (resortIds.isEmpty()) return listOf()
    val response = try {
      resortService.getLiveStatus(resortIds.joinToString(","))
    } catch (e: Throwable) {
      throw HttpError.NetworkError(e.message)
    }
    if (!response.isSuccessful) throw HttpError.errorForResults(response, errorConverter)
    val liveStatusText = response.body()?.string()
      ?: throw HttpError.BadResponseError("Live status response missing body")
    // Each resort's live status is assumed to span an equal number of non-empty lines, in the same
    // order as the sorted IDs; 6 resorts with 12 lines gives chunks of 2. With fewer lines than
    // resorts each line is its own chunk, and leftover chunks past the ID list give no status.
    val chunks = liveStatusText.split("\n").filter { it.isNotEmpty() }
      .let { lines -> lines.chunked((lines.size / resorts.size).coerceAtLeast(1)) }
      .map { it.joinToString("\n") }
    // Chunk indexes past the last ID give null and are dropped.
    return chunks.mapIndexedNotNull { index, json ->
      resortIds.getOrNull(index)?.let { RenriVia.LiveStatus.from(json, it) }
    }
  }

  /**
   * Counts distinct start dates per resort and collects every start date across all activities. A
   * resort's name comes from the first activity seen for it, joining all of that activity's
   * location names with commas.
   */
  override fun calculateVisits(activities: List<Activity>): Pair<List<ResortVisits>, Set<String>> {
    val resortVisits = mutableMapOf<String, Pair<Set<String>, String>>()
    val dates = mutableSetOf<String>()
    activities.forEach { activity ->
      dates.add(activity.startDateString)
      activity.location_id.forEach { resortId ->
        val currentDates = resortVisits[resortId]?.first ?: setOf()
        // Using a set means two activities on one date count once, so dates A, A, B give a count
        // of 2.
        val newDates = currentDates.union(setOf(activity.startDateString))
        val resortName = resortVisits[resortId]?.second ?: activity.location_name.joinToString(",")
        resortVisits[resortId] = Pair(newDates, resortName)
      }
    }
    val resortVisitsModels = resortVisits.map { ResortVisits(resortId = it.key, count = it.value.first.size, resortName = it.value.second) }
    // Sorted by visit count descending, ties broken by name ascending: (X,3), (B,1), (A,1) becomes
    // X, A, B.
    return Pair(resortVisitsModels.sortedWith { o1, o2 -> if (o1.count == o2.count) o1.resortName.compareTo(o2.resortName) else o2.count.compareTo(o1.count) } , dates)
  }

  /**
   * For each country, counts distinct visit dates and lists its resorts with their own date
   * counts. Stored resorts lacking country fields are synced first, so this may hit the network
   * once for each such resort.
   */
  override suspend fun calculateCountryVisits(activities: List<Activity>): List<CountryVisits> {
    val resortCountries = mutableMapOf<Country, Set<String>>()
    // Map resort-level visit activities to their country
    val resortPartOfCountries = mutableMapOf<Country, MutableMap<ResortPartOf, Set<String>>>()
    val resortIdToResortName = mutableMapOf<String, String?>()
    activities.forEach { activity ->
      val startDateString = activity.startDateString
      activity.location_id.forEach { resortId ->
        // Resolve the country per resort
        val resort = if (resortId !in phantomResortIds) {
          getOrSync(resortId, listOf(Resort::country, Resort::countryCode))
        } else null
        resort?.let { resortIdToResortName[resortId] = it.localizedNames.default }
        // Phantom IDs get their country by geocoding the activity's centre point. They add to that
        // country's date count but are never listed as resorts.
        val country = if (resortId in phantomResortIds) geocoderHelper.getCountry(activity.center_lat, activity.center_long) else resort?.countryWithCode
        if (country != null) {
          val countryDates = resortCountries[country] ?: setOf()
          resortCountries[country] = countryDates.union(setOf(startDateString))
          // Track resorts per country, keyed by part-of when the resort uses group naming
          if (resortId !in phantomResortIds) {
            val groupsByPartOf = resortPartOfCountries.getOrPut(country) { mutableMapOf() }
            val targetBucket = when {
              // The bucket key always carries the resort ID, so partOf varies the key only when
              // group naming is on.
              resort != null && resort.useGroupNaming && resort.partOf != null -> ResortPartOf(resortId, resort.partOf)
              else -> ResortPartOf(resortId, null)
            }
            val existingDates = groupsByPartOf[targetBucket] ?: setOf()
            groupsByPartOf[targetBucket] = existingDates.union(setOf(startDateString))
          }
        }
      }
    }
    // Resorts within a country sort by date count descending, then by name when both names are
    // known, else by ID.
    val countriesVisits =  resortCountries.map { CountryVisits(country = it.key, count = it.value.size, resortVisits = (resortPartOfCountries[it.key] ?: emptyMap()).entries.sortedWith { o1, o2 ->
      val result = o2.value.size.compareTo(o1.value.size)
      val resort1 = resortIdToResortName[o1.key.resortId]
      val resort2 = resortIdToResortName[o2.key.resortId]
      val nameSortResult = if (resort1 != null && resort2 != null) resort1.compareTo(resort2) else null
      if (result != 0) result else nameSortResult ?: o1.key.resortId.compareTo(o2.key.resortId)
    }.map { ResortVisitCounts(resortId = it.key.resortId, count = it.value.size) }) }
    // Countries sort by date count descending, with ties broken by country name.
    return countriesVisits.sortedWith { o1, o2 -> if (o1.count == o2.count) o1.country.name.compareTo(o2.country.name) else o2.count.compareTo(o1.count) }
  }

  // region Calls

  private suspend fun fetchResortDetail(id: String, info: List<ResortInfo>): ResortDetail {
    val response = try {
      // Infos are sent by rawValue, while syncCacheKey uses the enum name.
      val infoParam = info.joinToString(",") { it.rawValue }
      // Only request OpenSnow forecasts when FORECAST was asked for.
      val sources = if (info.contains(ResortInfo.FORECAST)) "opensnow,osm" else "osm"
      resortService.get(id, infoParam, sources)
    } catch (e: Throwable) {
      throw HttpError.NetworkError(e.message)
    }
    if (!response.isSuccessful) throw HttpError.errorForResults(response, errorConverter)
    return response.body() ?: throw HttpError.BadResponseError("Resort detail response missing body")
  }

  private suspend fun fetchCollectiveDetail(id: String): CollectiveDetail {
    val response = try {
      resortService.getCollective(id)
    } catch (e: Throwable) {
      throw HttpError.NetworkError(e.message)
    }
    if (!response.isSuccessful) throw HttpError.errorForResults(response, errorConverter)
    return response.body() ?: throw HttpError.BadResponseError("Collective detail response missing body")
  }

  // endregion

  // region Extensions

  private fun snowConditionValues(map: Map<String, Double>): List<SnowConditionValue>? {
    // SnowCondition entries are walked in declaration order, so the output follows that order and
    // map keys that match no entry are ignored.
    val values = mutableListOf<SnowConditionValue>()
    SnowCondition.entries.forEach { condition ->
      map[condition.rawValue]?.let {
        values.add(
          SnowConditionValue(
            condition,
            it
          )
        )
      }
    }
    // An empty result becomes null, so saveResort falls back to the stored value.
    return if (values.isEmpty()) null else values.toList()
  }

  private fun forecast(forecasts: List<ForecastDetail>): List<Forecast> {
    val dailies = mutableListOf<Forecast>()
    forecasts.forEach { detail ->
      val dateString = detail.dateString
      val dayDepth = detail.dayDepth
      val nightDepth = detail.nightDepth
      // Days without a date or snow depths are skipped
      if (dateString == null || dayDepth == null || nightDepth == null) return@forEach
      // ZonedDateTime.parse throws on a string that is not an ISO date-time, and the exception
      // propagates out of saveResort's transaction.
      val dateTime = ZonedDateTime.parse(dateString, DateTimeFormatter.ISO_DATE_TIME)
      // The narrow style gives a short day label in the device's default locale.
      val day = dateTime.dayOfWeek.getDisplayName(
        java.time.format.TextStyle.NARROW,
        java.util.Locale.getDefault()
      )

      dailies.add(
        Forecast(
          dateTime = dateTime,
          dayName = day,
          dayDepth = dayDepth,
          dayCondition = detail.dayType?.let { type ->
            ForecastCondition.entries.find {
              // An unknown type string leaves the condition null.
              it.rawValue == type
            }
          },
          dayTemp = detail.dayTemp ?: 0.0,
          nightDepth = nightDepth,
          nightCondition = detail.nightType?.let { type ->
            ForecastCondition.entries.find {
              it.rawValue == type
            }
          },
          nightTemp = detail.nightTemp ?: 0.0
        )
      )
    }
    // Keeps at most the first eight usable days, in the order received.
    return dailies.take(8)
  }

  /**
   * Returns null when the identifier, thumbnail URL or URL is null or empty, so saveResort's
   * mapNotNull drops that map.
   */
  private fun toTrailMap(trailMapDetail: TrailMapDetail): TrailMap? {
    val tmIdentifier = trailMapDetail.identifier
    val tmThumbUrl = trailMapDetail.thumbUrl
    val tmUrl = trailMapDetail.url
    return if (
      tmIdentifier.isNullOrEmpty() ||
      tmThumbUrl.isNullOrEmpty() ||
      tmUrl.isNullOrEmpty()
    ) null else TrailMap(
      tmIdentifier,
      tmThumbUrl,
      tmUrl
    )
  }

  /**
   * For example, resort abc with [FORECAST, MAPS] and saveSiblings true gives
   * abc_FORECAST,MAPS_siblings=true; the same infos in another order make a different key.
   */
  private fun syncCacheKey(resortId: String, infos: List<ResortInfo>, saveSiblings: Boolean): String {
    return "${resortId}_${infos.joinToString(",") { it.name }}_siblings=$saveSiblings"
  }

  // endregion
}
