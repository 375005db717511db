/*
 * Reads resorts, lifts, collectives and map generations from SQLDelight queries, fetches missing
 * or outdated data from the resort service, and writes the responses back. syncResort is the
 * centre of this: it compares per-section sync times against freshness windows and fetches only
 * the stale sections. It pulls a new map generation when navigation data is requested, then saves
 * the detail and the new sync times in one transaction. getOrSync, getBySlugOrSync,
 * hasRequiredFields and ensureResortsLoaded read the database first and call into syncResort only
 * on a miss. The sync times, built details, forced saves and live statuses are also held in plain
 * mutable maps for the life of the instance. Visit and country summaries are derived from activity
 * rows.
 */
package app.activity2

import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.ResortLift
import com.zalmetix.slopes.vo.ResortsSearchResult
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMapDetail
import com.zalmetix.slopes.data.ResortInfo
import com.zalmetix.slopes.data.toModel
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Collective
import com.zalmetix.slopes.db.MappingQueries
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.vo.ResortDatum
import com.zalmetix.slopes.vo.ResortVisits
import database.CollectiveQueries
import database.CollectiveResortsQueries
import database.ResortInfoSyncTimeQueries
import database.collectivesForResort
import database.findResort
import database.formatStartDate
import database.latitude
import database.liftsForResort
import database.longitude
import database.resortIds
import database.syncTimes
import database.upsertSyncTime
import database.LiftQueries
import com.zalmetix.slopes.db.Resort
import database.ResortQueries
import database.SummaryRow
import database.trailStatusOf
import app.util.Geocoder
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus
import mapping.OpenStatus
import mapping.PartialStatus
import mapping.ResortMapping
import mapping.UnknownStatus
import app.model.Country
import com.zalmetix.slopes.vo.CountryVisits
import app.model.ResortPartOf
import app.model.ResortVisitCounts
import app.model.SkiRegion
import app.records.SnowSurface as SnowCondition
import network.toUserMessageError
import persistence.MappingStore
import persistence.existingResortIds
import persistence.insertCollective
import persistence.insertCollectiveResorts
import app.errors.ErrorConverter
import com.zalmetix.slopes.db.ext.upsert
import com.zalmetix.slopes.db.ext.selectMaintainingOrder
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.TrailMap
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

import java.io.IOException
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KProperty1
import kotlinx.coroutines.ensureActive

/**
 * mappingQueries only maps a resort to its current generation id, while detailQueries stores and
 * resolves the parsed map generations that syncResortMapping writes and loadResortData reads.
 */
class ResortRepository(
    private val resortQueries: ResortQueries,
    private val liftQueries: LiftQueries,
    private val collectiveQueries: CollectiveQueries,
    private val collectiveResortsQueries: CollectiveResortsQueries,
    private val resortService: ResortService,
    private val errorConverter: ErrorConverter,
    private val mappingQueries: MappingQueries,
    private val detailQueries: MappingStore,
    private val geocoder: Geocoder,
    private val mappingParser: MappingParser,
    private val resortInfoSyncTimeQueries: ResortInfoSyncTimeQueries
) : ResortSearchApi {

    /**
     * Groups summaries into countries by distinct formatted start dates, and within each country
     * into resort keys, each with its own distinct dates. A real resort takes its country from the
     * stored row, syncing it when country or countryCode is null. A placeholder takes its country
     * from a reverse lookup of the summary's coordinate. For example, two summaries at resort A in
     * one country on the same day, plus one at resort B on the next day, give that country count
     * 2, with A at 1 and B at 1. Countries come back in ascending order of day count.
     */
    suspend fun summarizeResortRegions(summaries: List<SummaryRow>): List<CountryVisits> {
        // Country to the set of dates seen there; the set's size becomes the country's count.
        val dateSummaries = mutableMapOf<Country, Set<String>>()
        // Country to resort key to dates. Placeholders never enter this map, so a country reached
        // only through placeholders ends up with an empty resort list.
        val parentMap = mutableMapOf<Country, MutableMap<ResortPartOf, Set<String>>>()
        // Resort id to default name, used only to order resorts inside a country. Ids whose row
        // could not be read have no entry and sort first, because sortedBy places null keys first.
        val nameCache = mutableMapOf<String, String>()

        for (summary in summaries) {
            val date = summary.formatStartDate()
            for (id in summary.resortIds) {
                // Placeholder resort IDs carry no resort data; their country comes from the activity location
                val isPlaceholder = id == "00000000-0000-0000-0000-000000000001" ||
                    id == "00000000-0000-0000-0000-000000000000"

                // This may call syncResort, so the loop can suspend on the network once for each
                // id that lacks country data.
                val entity = if (!isPlaceholder) {
                    hasRequiredFields(id, listOf(Resort::country, Resort::countryCode))
                } else null
                if (entity != null) {
                    nameCache[id] = entity.localizedNames.defaultName
                }

                // A country is only formed when both its name and its code are non-blank; either
                // one missing drops the id below.
                val country = if (!isPlaceholder) {
                    val name = entity?.country
                    val code = entity?.countryCode
                    if (!name.isNullOrBlank() && !code.isNullOrBlank()) Country(name, code) else null
                } else {
                    // Only the first address of the reverse lookup is used, and a null result list
                    // is treated as no address.
                    val address = (geocoder.androidGeocoder.getFromLocation(summary.latitude, summary.longitude, 1)
                        ?: emptyList()).firstOrNull()
                    val countryName = address?.countryName
                    val countryCode = address?.countryCode
                    if (!countryName.isNullOrBlank() && !countryCode.isNullOrBlank()) {
                        Country(countryName, countryCode)
                    } else null
                }
                // Ids with no resolvable country are skipped entirely, so they add neither to the
                // day count nor to the resort list.
                if (country == null) continue

                // The union with a one-element set means repeated activities on the same date
                // count once.
                dateSummaries[country] = (dateSummaries[country] ?: emptySet()).union(setOf(date))

                if (!isPlaceholder) {
                    val parentEntry = parentMap.getOrPut(country) { mutableMapOf() }
                    val partOf = entity?.partOf
                    // partOf is kept on the key only for resorts with navigation. Either way the
                    // key carries the resort id, so each resort still gets its own entry.
                    val key = if (entity != null && entity.hasNavigation && partOf != null) {
                        ResortPartOf(id, partOf)
                    } else {
                        ResortPartOf(id, null)
                    }
                    val resortDates = parentEntry[key] ?: emptySet()
                    parentEntry[key] = resortDates.union(setOf(date))
                }
            }
        }

        // Each country's resort entries are ordered by cached name and reduced to the number of
        // distinct dates per resort.
        return dateSummaries.map { (country, dates) ->
            val resortCounts = (parentMap[country] ?: emptyMap())
                .entries
                .sortedBy { nameCache[it.key.resortId] }
                .map { (resort, resortDates) -> ResortVisitCounts(resort.resortId, resortDates.size) }
            CountryVisits(country = country, count = dates.size, resortVisitCounts = ArrayList(resortCounts))
        }.sortedBy { it.count }
    }

    companion object {
        /**
         * These are freshness windows. syncResort treats CONDITIONS as fresh for 2 hours, MAPS for
         * 12 hours and every other section for 1 day. fetchLiveStatuses reuses a live status for 1
         * minute.
         */
        private val ONE_DAY = Duration.ofDays(1)
        private val HALF_DAY = Duration.ofHours(12)
        private val TWO_HOURS = Duration.ofHours(2)
        private val ONE_MINUTE = Duration.ofMinutes(1)

        /**
         * Keeps only the keys that equal some SnowCondition raw value, in enum order, and silently
         * drops unknown keys. It returns null rather than an empty list when nothing matches, so
         * in saveResortDetail the elvis falls back to the stored conditions.
         */
        fun buildSnowConditions(conditions: Map<String, Double>): List<SnowConditionValue>? {
            val pairs = SnowCondition.entries.mapNotNull { condition ->
                conditions[condition.rawValue]?.let { SnowConditionValue(condition, it) }
            }
            return pairs.takeIf { it.isNotEmpty() }
        }

        /**
         * Inverse of buildSnowConditions; if two entries share a condition, associate keeps the
         * later value.
         */
        fun List<SnowConditionValue>.toRawValueMap(): Map<String, Double> {
            return associate { it.snowCondition.rawValue to it.value }
        }
    }

    /**
     * Resort id to section to the time that section was last fetched successfully. It is filled
     * lazily from the sync-time table and updated after every fetch.
     */
    private val lastSyncTimes = mutableMapOf<String, MutableMap<ResortSection, Instant>>()
    /**
     * Ids whose stored sync times have already been read. add returns true only the first time, so
     * the table is read at most once per resort per instance.
     */
    private val fetchedSyncTimeIds = mutableSetOf<String>()

    /**
     * The last detail built or fetched per resort, reused when nothing is stale; entries are
     * replaced but never removed.
     */
    private val detailCache = mutableMapOf<String, ResortDetail>()

    // Resorts whose details have already been written to the database
    private val savedResortIds = mutableSetOf<String>()

    /**
     * Every network method here follows the same pattern. Any exception from the call becomes a
     * NetworkException carrying only its message. An unsuccessful status is converted through
     * errorConverter. A successful response without a body raises MissingBodyException.
     */
    suspend fun fetchCollectiveDetail(id: String): CollectiveDetail {
        val response = try {
            resortService.getCollective(id)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw response.toUserMessageError(errorConverter)
        }
        return response.body() ?: throw MissingBodyException("Collective detail response missing body")
    }

    /**
     * Requests only the given sections, sent as their rawValue strings joined by commas in list
     * order.
     */
    suspend fun fetchResortDetail(id: String, infos: ArrayList<ResortSection>): ResortDetail {
        val response = try {
            resortService.get(id, infos.joinToString(",") { it.rawValue }, "osm")
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw response.toUserMessageError(errorConverter)
        }
        return response.body() ?: throw MissingBodyException("Resort detail response missing body")
    }

    /**
     * Drops the two placeholder ids, then returns only the ids that existingResortIds reports as
     * stored.
     */
    fun filterResortIds(resortIds: List<String>): List<String> {
        val cleanedIds = resortIds.filterNot {
            it == "00000000-0000-0000-0000-000000000000" || it == "00000000-0000-0000-0000-000000000001"
        }
        return resortQueries.existingResortIds(cleanedIds)
    }

    /**
     * executeAsOneOrNull returns null for no row and throws if the query yields more than one.
     */
    fun findResortEntity(resortId: String): Resort? {
        return resortQueries.findResort(resortId).executeAsOneOrNull()
    }

    /**
     * A row only counts as loaded when its slug is set. Otherwise one sync is run and the re-read
     * row is returned only if it now has a slug, else null.
     */
    suspend fun getOrFetchResortEntity(resortId: String): Resort? {
        findResortEntity(resortId)?.takeIf { it.slug != null }?.let { return it }
        syncResort(resortId)
        return findResortEntity(resortId)?.takeIf { it.slug != null }
    }

    /** The stored map generation [id] in the map's form, as the live resort filter reads it (it passes each resort's mapDataGeneration). */
    fun loadResortMapping(id: String): app.resort.model.ResolvedMapping? = detailQueries.resolveMapping(id)?.toModel()

    /** The resort queries the offline maps manager reads the stored offline maps with. */
    val dataSource: ResortQueries
        get() = resortQueries

    /** The stored map of resort [id] (its current generation) with its features, or null when none is stored. */
    fun loadResortData(id: String): ResortMapping? {
        // The resort's current generation id; no stored generation means no map.
        val generation = mappingQueries.selectIdByResort(id).executeAsOneOrNull() ?: return null
        // The map is resolved by generation id, not by resort id.
        return detailQueries.resolveMapping(generation)
    }

    /**
     * Returns the stored row when every listed property is non-null, or when the list is empty.
     * Otherwise it syncs once and returns whatever row exists afterwards, even if some properties
     * are still null. For example, a row whose country is null triggers syncResort and then a
     * second lookup.
     */
    suspend fun hasRequiredFields(resortId: String, properties: List<KProperty1<Resort, *>>): Resort? {
        val entity = findResortEntity(resortId)
        if (entity != null && properties.isNotEmpty()) {
            if (properties.all { it.get(entity) != null }) {
                return entity
            }
        } else if (entity != null) {
            return entity
        }
        syncResort(resortId)
        return findResortEntity(resortId)
    }

    /**
     * Syncs only when none of the ids is stored yet. If even one is present, the stored subset is
     * returned at once and the missing ids are not fetched. For example, with A stored and B not,
     * the result is [A].
     */
    suspend fun ensureResortsLoaded(resortIds: List<String>): List<String> {
        val filtered = filterResortIds(resortIds)
        if (filtered.isNotEmpty()) {
            return filtered
        }
        syncResorts(resortIds)
        return filterResortIds(resortIds)
    }

    /**
     * Returns only the data list of the response body.
     */
    suspend fun fetchPopularResorts(): List<ResortDatum> {
        val response = try {
            resortService.getPopular()
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw response.toUserMessageError(errorConverter)
        }
        val body = response.body() ?: throw MissingBodyException("Popular resorts response missing body")
        return body.data
    }

    /**
     * Writes the detail over the stored row; fields the response leaves out (conditions, stats,
     * forecast) keep their stored values.
     */
    fun saveResortDetail(detail: ResortDetail) {
        // The stored row is read first so that every field the response leaves null can fall back
        // to its stored value.
        val old = findResortEntity(detail.id)
        val name = detail.toLocalizedNames()
        // Bounds fall back from the response to the stored row, then to an empty list, so the
        // column is never null.
        val bounds = detail.bounds ?: old?.bounds ?: emptyList()
        // An unknown difficulty system string is stored as null.
        val difficulty = DifficultyModel.entries.firstOrNull { it.rawValue == detail.difficultySystem }
        // Sibling ids come from the response's sibling details; otherwise the stored list is kept,
        // or an empty one.
        val siblingIds = detail.siblings?.map { it.id } ?: old?.siblings ?: emptyList()
        // A status is only built when asOf, runs and lifts are all present. If any is missing, the
        // whole stored status is kept rather than a mix of old and new.
        val featureStatus = detail.featureStatusAsOf?.let { asOf ->
            val runs = detail.featureStatusRuns ?: return@let null
            FeatureStatus(asOf, runs, detail.featureStatusLifts ?: return@let null)
        } ?: old?.featureStatus
        // Some columns have no stored fallback and are overwritten even with null: location, slug,
        // part_of, map_data_generation and closed_on, plus the flags that default to false. The
        // forecast columns come only from the stored row. For a new resort they stay null, except
        // for a fixed default source and a depth summary of 0.0.
        resortQueries.upsert(
            detail.id, name, detail.locationName ?: old?.location_name,
            city = detail.city ?: old?.locality,
            admin_area = detail.stateOrProvince ?: old?.admin_area,
            country = detail.country ?: old?.country,
            countryCode = detail.countryCode ?: old?.countryCode,
            location = detail.coordinate,
            slug = detail.slug,
            logo_url = detail.logoUrl ?: old?.logo,
            website = detail.website ?: old?.website,
            general_number = detail.generalNumber ?: old?.generalNumber,
            ski_patrol_number = detail.skiPatrolNumber ?: old?.skiPatrolNumber,
            very_easy_runs = detail.veryEasyRuns?.toLong() ?: old?.veryEasyRuns,
            easy_runs = detail.easyRuns?.toLong() ?: old?.easyRuns,
            intermediate_runs = detail.intermediateRuns?.toLong() ?: old?.intermediateRuns,
            expert_runs = detail.expertRuns?.toLong() ?: old?.expertRuns,
            off_piste_runs = detail.offPisteRuns?.toLong() ?: old?.offPisteRuns,
            base_altitude = detail.baseAltitude ?: old?.baseAltitude,
            summit_altitude = detail.summitAltitude ?: old?.summitAltitude,
            distance = detail.distance ?: old?.distance,
            user_daily_vertical = detail.userDailyVertical ?: old?.userDailyVertical,
            user_daily_distance = detail.userDailyDistance ?: old?.userDailyDistance,
            user_daily_run_ms = detail.userDailyRunTime ?: old?.userDailyRunTime,
            user_daily_lift_ms = detail.userDailyLiftTime ?: old?.userDailyLiftTime,
            user_daily_avg_speed = detail.userDailyAvgSpeed ?: old?.userDailyAvgSpeed,
            user_daily_avg_runs = detail.userDailyAvgRuns ?: old?.userDailyAvgRuns,
            conditions_status = detail.conditionsDescription ?: old?.conditionsDescription,
            conditions_as_of_at_utc = detail.conditionsAsOf ?: old?.conditionsAsOf,
            conditions_48hours = detail.conditions48Hours?.let { buildSnowConditions(it) } ?: old?.conditions48Hours,
            conditions_7days = detail.conditions7Days?.let { buildSnowConditions(it) } ?: old?.conditions7Days,
            conditions_14days = detail.conditions14Days?.let { buildSnowConditions(it) } ?: old?.conditions14Days,
            conditions_30days = detail.conditions30days?.let { buildSnowConditions(it) } ?: old?.conditions30Days,
            part_of = detail.partOf,
            siblings = siblingIds,
            takedown_notice = detail.mapTakedownNotice ?: old?.mapTakedownNotice,
            trails = detail.trailMaps?.mapNotNull { map ->
                // A map missing its id, thumbnail or URL is dropped.
                TrailMap(map.identifier ?: return@mapNotNull null, map.thumbUrl ?: return@mapNotNull null, map.url ?: return@mapNotNull null)
            } ?: old?.trailMaps ?: emptyList(),
            accuweather_as_of_at_utc = old?.forecastAsOf,
            accuweather_forecast = old?.forecast,
            forecast_source = old?.forecastSource ?: "accuweather",
            forecast_link = old?.forecastLink,
            forecast_depth_summary = old?.forecastDepthSummary ?: 0.0,
            has_navigation = detail.hasNavigation ?: false,
            difficulty_system = difficulty,
            has_trail_details = detail.hasTrailDetails ?: false,
            bounds = bounds,
            map_thumb_url_light = old?.mapThumbUrlLight,
            map_thumb_url_dark = old?.mapThumbUrlDark,
            status_page = detail.statusPage ?: old?.statusPage,
            map_data_generation = detail.mapDataGeneration,
            supports_status = detail.supportsStatus ?: false,
            supports_live_status = detail.supportsLiveStatus ?: false,
            use_group_naming = detail.isGroupNamingApplied,
            premium_maps_unlocked = detail.premiumMapsUnlocked ?: false,
            feature_status = featureStatus,
            closed_on = detail.closedOn
        )
        // Lifts are upserted under this resort's id. Lifts that the response omits stay in the
        // table.
        for (lift in detail.lifts ?: emptyList()) {
            // Lifts without a capacity are not saved.
            val capacity = lift.capacity ?: continue
            liftQueries.upsert(lift.id, lift.name, detail.id, lift.type, capacity, lift.start, lift.end, lift.pivots)
        }
        // The collectives the resort belongs to; a membership is only added here, never removed.
        for (collective in detail.collectives ?: emptyList()) {
            // Each collective row is written and its link added with insertOrIgnore, so saving the
            // same detail twice leaves one link.
            collectiveQueries.insertCollective(collective)
            collectiveResortsQueries.insertOrIgnore(collective.id, detail.id)
        }
    }

    /**
     * The string parameters are passed to the service unchanged; the same error handling as
     * fetchCollectiveDetail applies.
     */
    override suspend fun searchResorts(
        latitude: String?,
        longitude: String?,
        radius: String?,
        limit: String?
    ): ResortsSearchResult {
        val response = try {
            resortService.searchResorts(latitude, longitude, radius, limit, "osm")
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw response.toUserMessageError(errorConverter)
        }
        return response.body() ?: throw MissingBodyException("Resorts search response missing body")
    }

    /**
     * Rebuilds a ResortDetail from the stored row plus its lift and collective rows, mirroring
     * what saveResortDetail writes. With includeParent, each sibling is converted with false, so
     * siblings are resolved exactly one level deep, and sibling ids with no stored row are
     * skipped. Without it, siblings is null.
     */
    fun toResortDetail(entity: Resort, includeParent: Boolean): ResortDetail {
        val id = entity.id
        val siblings = if (includeParent) {
            (entity.siblings ?: emptyList()).mapNotNull { siblingId ->
                resortQueries.findResort(siblingId).executeAsOneOrNull()?.let { toResortDetail(it, false) }
            }
        } else null
        // Names are kept per language; the Japanese name is looked up by that locale's
        // three-letter language code.
        val names = entity.localizedNames
        // Collectives are returned without their resort lists.
        val collectives = collectiveQueries.collectivesForResort(id).executeAsList().map { item ->
            CollectiveDetail(
                id = item.id,
                name = item.name,
                url = item.url,
                logoUrl = item.logo_url,
                resorts = null
            )
        }
        // Capacity is stored as a Long and narrowed to Int here; start and end points are rebuilt
        // from their separate latitude and longitude columns.
        val lifts = liftQueries.liftsForResort(id).executeAsList().map { item ->
            ResortLift(
                item.id,
                item.name,
                item.type,
                item.capacity.toInt(),
                LocationCoordinate2D(item.start_lat, item.start_long),
                LocationCoordinate2D(item.end_lat, item.end_long),
                item.pivots
            )
        }
        val featureStatus = entity.featureStatus
        // Values that are not stored come back null (actualUseGroupNaming, mapThumbUrlTemplate),
        // and a missing slug falls back to the id.
        return ResortDetail(
            id = id,
            name = names.defaultName,
            nameEn = names.englishName,
            nameJa = names.names[Locale.JAPANESE.isO3Language],
            slug = entity.slug ?: id,
            coordinate = LocationCoordinate2D(entity.coordinate_lat, entity.coordinate_long),
            lifts = lifts,
            locationName = entity.location_name,
            country = entity.country,
            countryCode = entity.countryCode,
            stateOrProvince = entity.admin_area,
            city = entity.locality,
            logoUrl = entity.logo,
            website = entity.website,
            closedOn = entity.closedOn,
            generalNumber = entity.generalNumber,
            statusPage = entity.statusPage,
            difficultySystem = entity.difficultyModel?.rawValue,
            veryEasyRuns = entity.veryEasyRuns?.toInt(),
            easyRuns = entity.easyRuns?.toInt(),
            intermediateRuns = entity.intermediateRuns?.toInt(),
            expertRuns = entity.expertRuns?.toInt(),
            offPisteRuns = entity.offPisteRuns?.toInt(),
            skiPatrolNumber = entity.skiPatrolNumber,
            baseAltitude = entity.baseAltitude,
            summitAltitude = entity.summitAltitude,
            distance = entity.distance,
            userDailyVertical = entity.userDailyVertical,
            userDailyDistance = entity.userDailyDistance,
            userDailyRunTime = entity.userDailyRunTime,
            userDailyLiftTime = entity.userDailyLiftTime,
            userDailyAvgSpeed = entity.userDailyAvgSpeed,
            userDailyAvgRuns = entity.userDailyAvgRuns,
            conditionsDescription = entity.conditionsDescription,
            conditionsAsOf = entity.conditionsAsOf,
            conditions48Hours = entity.conditions48Hours?.toRawValueMap(),
            conditions7Days = entity.conditions7Days?.toRawValueMap(),
            conditions14Days = entity.conditions14Days?.toRawValueMap(),
            conditions30days = entity.conditions30Days?.toRawValueMap(),
            partOf = entity.partOf,
            applyGroupNaming = entity.useGroupNaming,
            actualUseGroupNaming = null,
            siblings = siblings,
            mapTakedownNotice = entity.mapTakedownNotice,
            trailMaps = entity.trailMaps?.map { TrailMapDetail(it.identifier, it.thumbUrl, it.url) },
            collectives = collectives,
            mapDataGeneration = entity.mapDataGeneration,
            hasTrailDetails = entity.hasTrailDetails,
            hasNavigation = entity.hasNavigation,
            bounds = entity.bounds,
            smartReminderPoints = entity.smartReminderPoints,
            mapThumbUrlTemplate = null,
            supportsStatus = entity.supportsStatus,
            supportsLiveStatus = entity.supportsLiveStatus,
            premiumMapsUnlocked = entity.premiumMapsUnlocked,
            featureStatusAsOf = featureStatus?.statusAsOf,
            featureStatusRuns = featureStatus?.runs,
            featureStatusLifts = featureStatus?.lifts
        )
    }

    /**
     * Fetches the collective, then writes it and its resort links in one transaction, so either
     * both are stored or neither is.
     */
    suspend fun refreshCollectiveDetail(id: String): CollectiveDetail {
        val detail = fetchCollectiveDetail(id)
        collectiveQueries.transaction {
            collectiveQueries.insertCollective(detail)
            collectiveResortsQueries.insertCollectiveResorts(detail, resortQueries)
        }
        return detail
    }

    /**
     * Resort id to the time its status was fetched and the parsed status.
     */
    private val liveStatusCache = mutableMapOf<String, Pair<Instant, LiveStatus>>()

    /**
     * Statuses fetched less than a minute ago come from the cache; the rest are fetched in a
     * single request. The result lists cached statuses first, in input order, then fetched ones in
     * sorted-id order. A block that fails to parse yields no entry, so the result can be shorter
     * than the input.
     */
    @Throws(ApiException::class)
    suspend fun fetchLiveStatuses(entities: List<Resort>): List<LiveStatus> {
        if (entities.isEmpty()) return emptyList()
        val now = Instant.now()
        val fresh = mutableListOf<Resort>()
        val needFetch = mutableListOf<Resort>()
        for (entity in entities) {
            val cached = liveStatusCache[entity.id]
            // For example, a status cached 45 seconds ago is reused, while one cached 60 seconds
            // ago is fetched again.
            if (cached != null && Duration.between(cached.first, now) < ONE_MINUTE) {
                fresh.add(entity)
            } else {
                needFetch.add(entity)
            }
        }
        val cachedStatuses = fresh.mapNotNull { liveStatusCache[it.id]?.second }
        if (needFetch.isEmpty()) return cachedStatuses
        // The ids are sorted so that block i of the response can be matched to ids[i].
        val ids = needFetch.map { it.id }.sorted()
        val response = try {
            resortService.getLiveStatus(ids.joinToString(","))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) throw response.toUserMessageError(errorConverter)
        // The body is read once as text.
        val responseText = response.body()?.string()
            ?: throw MissingBodyException("Live status response missing body")
        // The response holds one equally sized block of lines per requested resort, in sorted id order
        val lines = responseText.split("\n").filter { it.isNotEmpty() }
        // Splits the body into equal blocks, one per fetched resort. For example, 12 non-empty
        // lines for 3 resorts give blocks of 4 lines; with fewer lines than resorts each line is a
        // block, and blocks past the id list give no status.
        val blocks = lines.chunked((lines.size / needFetch.size).coerceAtLeast(1)).map { it.joinToString("\n") }
        // Block i is paired with ids[i]. A block that fails to parse gives no status and leaves
        // any older cache entry for that id in place.
        val statuses = blocks.mapIndexedNotNull { i, block -> ids.getOrNull(i)?.let { parseLiveStatusPart(block, it) } }
        for (status in statuses) {
            // Entries are keyed by the status's own resortId and stamped with the time the request
            // started.
            liveStatusCache[status.resortId] = now to status
        }
        return cachedStatuses + statuses
    }

    // Each line starts with a one-letter key: t timestamp, n names, r runs, l lifts, g gates,
    // s lift times (HHmm each) and p run percentages (two 3-digit values each)
    private fun parseLiveStatusPart(value: String, resortId: String): LiveStatus? {
        val lines = value.split("\n")
        // The timestamp line is the first starting with t, or else the last line. substring(1)
        // strips the key letter, and fractional seconds are truncated; for example, t12.7 gives 12
        // seconds after the epoch.
        val timestampRaw = lines.firstOrNull { it.startsWith("t") } ?: lines.lastOrNull() ?: return null
        val seconds = timestampRaw.substring(1).toDoubleOrNull() ?: return null
        // A zero or negative timestamp rejects the whole block.
        if (seconds <= 0.0) return null
        val timestamp = Instant.ofEpochSecond(seconds.toLong())
        // The name, run and lift lines are required, while gates are optional and give an empty
        // list when absent.
        val nameStr = lines.firstOrNull { it.startsWith("n") } ?: return null
        val runsStr = lines.firstOrNull { it.startsWith("r") } ?: return null
        val liftsStr = lines.firstOrNull { it.startsWith("l") } ?: return null
        val gatesStr = lines.firstOrNull { it.startsWith("g") }

        // Names are comma separated; for example, nA,B gives [A, B].
        val names = nameStr.substring(1).split(",")

        // A missing s line is treated as an empty one, so no lift gets a time.
        val shiftStr = lines.firstOrNull { it.startsWith("s") } ?: "s"
        val shifts = mutableListOf<LocalTime>()
        // Each 4-character chunk is HHmm; for example, s08301600 gives 08:30 and 16:00. Trailing
        // leftovers of 1 to 3 characters reject the block.
        for (d in shiftStr.substring(1).chunked(4)) {
            if (d.length != 4) return null
            val h = d.substring(0, 2).toIntOrNull() ?: return null
            val m = d.substring(2, 4).toIntOrNull() ?: return null
            // Hours above 23 or minutes above 59 reject the block too.
            shifts.add(runCatching { LocalTime.of(h, m) }.getOrNull() ?: return null)
        }
        // This copy is consumed from the front as lifts are read.
        val mutableShifts = shifts.toMutableList()

        val percStr = lines.firstOrNull { it.startsWith("p") } ?: "p"
        val percentages = mutableListOf<Pair<Double, Double>>()
        // Each 6-character chunk holds two 3-digit values divided by 100; for example, 050100
        // gives 0.5 and 1.0.
        for (d in percStr.substring(1).chunked(6)) {
            if (d.length != 6) return null
            val g = d.substring(0, 3).toDoubleOrNull() ?: return null
            val b = d.substring(3, 6).toDoubleOrNull() ?: return null
            percentages.add(g / 100.0 to b / 100.0)
        }
        val mutablePercs = percentages.toMutableList()

        // Non-digit characters are skipped. Each lift digit takes the next shift time in order,
        // and lifts after the times run out get null.
        val liftDigits = liftsStr.substring(1).mapNotNull { c -> Character.digit(c, 10).takeIf { it >= 0 } }
        val liftStatuses = liftDigits.map { d ->
            val shift = if (mutableShifts.isNotEmpty()) mutableShifts.removeAt(0) else null
            // A null from trailStatusOf becomes UnknownStatus.
            trailStatusOf(d, shift) ?: UnknownStatus
        }

        val runDigits = runsStr.substring(1).mapNotNull { c -> Character.digit(c, 10).takeIf { it >= 0 } }
        // Each run is classified first without percentages. Only open or partial runs take the
        // next percentage pair, so pairs line up with those runs in order; the status is then
        // rebuilt with the pair.
        val runStatuses = runDigits.map { d ->
            val status = trailStatusOf(d)
            val perc = if ((status is OpenStatus || status is PartialStatus) && mutablePercs.isNotEmpty()) {
                mutablePercs.removeAt(0)
            } else null
            trailStatusOf(d, openPercent = perc?.first, groomedPercent = perc?.second) ?: UnknownStatus
        }

        val gateStatuses = if (gatesStr != null) {
            val gateDigits = gatesStr.substring(1).mapNotNull { c -> Character.digit(c, 10).takeIf { it >= 0 } }
            gateDigits.map { d -> trailStatusOf(d) ?: UnknownStatus }
        } else {
            emptyList()
        }

        // The parse time from Instant.now() is passed alongside the server's timestamp.
        return LiveStatus(
            resortId,
            names,
            Instant.now(),
            timestamp,
            liftStatuses,
            runStatuses,
            gateStatuses
        )
    }

    /**
     * Downloads one map generation and stores it under its generation id. Placeholder ids return
     * without any request.
     */
    suspend fun syncResortMapping(resortId: String, generation: String) {
        if (listOf("00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000001")
                .contains(resortId)
        ) return
        val response = try {
            resortService.getMapping(resortId, generation)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw response.toUserMessageError(errorConverter)
        }
        val body = response.body() ?: throw MissingBodyException("Mapping response missing body")
        // use closes the body whether parsing succeeds or throws. An IOException while reading the
        // stream is reported as a NetworkException like other transfer errors.
        val parsed = try {
            body.use { mappingParser.parse(it.source()) }
        } catch (e: IOException) {
            throw NetworkException(e.message)
        }
        // If the coroutine was cancelled during the download or parse, this throws before anything
        // is written.
        coroutineContext.ensureActive()
        detailQueries.upsert(
            generationId = generation,
            hash = parsed.source,
            resort_id = resortId,
            trails = parsed.trails,
            lift_structures = parsed.lifts,
            walkways = parsed.walkways,
            staging_areas = parsed.stagingAreas,
            buildings = parsed.buildings,
            ways = parsed.ways,
            bases = parsed.bases,
            gates = parsed.gates,
            nodes = parsed.nodes,
            relations = parsed.relations,
            ropes = parsed.ropes,
            zones = parsed.zones
        )
    }

    /**
     * Returns a detail for the resort, fetching only the requested sections that are not fresh. A
     * resort with no row is always fetched, even when no sections are requested. Placeholders
     * return null. When nothing is stale, the cached or stored detail is returned without a
     * request.
     */
    override suspend fun syncResort(resortId: String, sections: List<ResortSection>, force: Boolean): ResortDetail? {
        if (listOf("00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000001")
                .contains(resortId)
        ) return null

        val resortEntity = findResortEntity(resortId)
        // A missing row forces a fetch regardless of which sections are fresh.
        var needsSync = resortEntity == null
        val staleSections = ArrayList<ResortSection>()

        // The sections whose last sync falls inside their freshness window.
        val freshSections = if (resortEntity == null) {
            emptyList()
        } else {
            val resolvedId = resortEntity.id
            // The stored sync times are merged into memory only on the first call for this resort.
            if (fetchedSyncTimeIds.add(resolvedId)) {
                val stored = resortInfoSyncTimeQueries.syncTimes(resolvedId).executeAsList()
                if (stored.isNotEmpty()) {
                    val timesMap = lastSyncTimes.getOrPut(resolvedId) { mutableMapOf() }
                    for (entity in stored) {
                        // Stored section names that match no ResortSection are ignored.
                        val sec = ResortSection.entries.firstOrNull { it.rawValue == entity.info }
                        if (sec != null) {
                            timesMap[sec] = entity.fetched_at
                        }
                    }
                }
            }
            // With no recorded times, every section is treated as stale.
            val freshMap = lastSyncTimes[resolvedId]
            if (freshMap == null) {
                emptyList()
            } else {
                val now = Instant.now()
                // For example, CONDITIONS synced 90 minutes ago is fresh (under 2 hours), while
                // MAPS synced 13 hours ago is stale (over 12).
                ResortSection.entries.filter { section ->
                    val lastSync = freshMap[section]
                    if (lastSync != null) {
                        val elapsed = Duration.between(lastSync, now)
                        val threshold = when (section) {
                            ResortSection.CONDITIONS -> TWO_HOURS
                            ResortSection.MAPS -> HALF_DAY
                            else -> ONE_DAY
                        }
                        elapsed < threshold
                    } else {
                        false
                    }
                }
            }
        }

        // Only requested sections can be stale; sections that were not requested are never fetched
        // here, however old they are.
        for (section in sections) {
            if (!freshSections.contains(section)) {
                staleSections.add(section)
                needsSync = true
            }
        }

        if (!needsSync) {
            Timber.d("Skipping sync for $resortId; all requested infos present and fresh")
            // This prefers the cached detail, else builds one from the row with siblings, and
            // caches the result.
            val detail = detailCache[resortId] ?: resortEntity?.let { toResortDetail(it, true) }
            if (detail != null) {
                detailCache[resortId] = detail
            }
            // force writes the detail back here at most once per resort for this instance.
            if (force && !savedResortIds.contains(resortId) && detail != null) {
                resortQueries.transaction { saveResortDetail(detail) }
                savedResortIds.add(resortId)
            }
            return detail
        }

        // Only the stale sections are requested.
        val detail = fetchResortDetail(resortId, staleSections)
        var mappingFailed = false
        // The map is downloaded only when navigation data was fetched and the response's
        // generation differs from the stored one.
        if (staleSections.contains(ResortSection.NAVIGATION_DATA)) {
            val currentGeneration = loadResortData(resortId)?.id
            val generation = detail.mapDataGeneration
            if (currentGeneration != generation) {
                Timber.d("Syncing mapping for resort $resortId with generation $generation")
                try {
                    syncResortMapping(resortId, generation ?: "")
                } catch (e: Throwable) {
                    // Cancellation always propagates. A mapping failure also propagates when
                    // navigation data was the only requested section. Otherwise it is logged and
                    // the rest of the sync continues.
                    if (e is CancellationException) throw e
                    if (sections == listOf(ResortSection.NAVIGATION_DATA)) {
                        throw e
                    }
                    Timber.w("Failed to sync mapping for resort $resortId: ${e.message}")
                    mappingFailed = true
                }
            } else {
                Timber.d("Skipping mapping sync for resort $resortId, already up to date")
            }
        }

        // After a failed mapping sync, navigation data is not marked as synced, so the next call
        // treats it as stale and retries.
        val syncedSections = if (mappingFailed) {
            staleSections - ResortSection.NAVIGATION_DATA
        } else {
            staleSections
        }
        val now = Instant.now()
        val timesMap = lastSyncTimes.getOrPut(resortId) { mutableMapOf() }
        for (section in syncedSections) {
            timesMap[section] = now
        }
        // The cache is updated before the database write, so it holds the fetched detail even if
        // the save is skipped.
        detailCache[resortId] = detail
        // Looked up after the network calls, so a resort saved meanwhile is not overwritten unless
        // force is set or stale sections were fetched for it.
        val existing = findResortEntity(resortId)
        // The detail and its new sync times are committed together, so a failure leaves neither
        // written.
        resortQueries.transaction {
            if (force || existing == null || staleSections.isNotEmpty()) {
                saveResortDetail(detail)
            }
            for (section in syncedSections) {
                resortInfoSyncTimeQueries.upsertSyncTime(detail.id, section.rawValue, now)
            }
        }
        // Recording a forced save here lets the no-fetch path skip rewriting the same resort.
        if (force) {
            savedResortIds.add(resortId)
        }
        return detail
    }

    /**
     * Syncs the ids one after another and drops null results such as placeholders. An exception
     * from any resort stops the remaining ones.
     */
    override suspend fun syncResorts(
        resortIds: List<String>,
        sections: List<ResortSection>,
        force: Boolean
    ): List<ResortDetail> {
        return resortIds.mapNotNull { id ->
            syncResort(id, sections, force)
        }
    }

    // The resort store (com.zalmetix.slopes.data.ResortStore) over the same queries and service.

    override fun get(resortId: String): Resort? = findResortEntity(resortId)

    override suspend fun getOrSync(resortId: String, requiredProperties: List<KProperty1<Resort, *>>): Resort? =
        hasRequiredFields(resortId, requiredProperties)

    override fun get(resortIds: List<String>): List<Resort> = resortQueries.selectMaintainingOrder(resortIds)

    /**
     * The result is aligned with the input ids, with null for ids that are still not stored after
     * loading.
     */
    override suspend fun getOrSync(resortIds: List<String>): List<Resort?> {
        ensureResortsLoaded(resortIds)
        return resortIds.map { findResortEntity(it) }
    }

    override fun getAll(): List<Resort> = resortQueries.selectAll().executeAsList()

    /**
     * The flow re-runs the query and emits a new list whenever the resort table is notified of
     * changes, mapping on the IO dispatcher.
     */
    override fun getAllAsFlow(): Flow<List<Resort>> = resortQueries.selectAll().asFlow().mapToList(Dispatchers.IO)

    override fun getBySlug(slug: String): Resort? = resortQueries.selectBySlug(slug).executeAsOneOrNull()

    /**
     * On a miss, this syncs once and then looks the slug up again, returning null if it is still
     * absent.
     */
    override suspend fun getBySlugOrSync(slug: String): Resort? {
        getBySlug(slug)?.let { return it }
        syncResort(slug)
        return getBySlug(slug)
    }

    override fun getByPartOf(partOfs: List<String>): List<Resort> = resortQueries.selectByPartOf(partOfs).executeAsList()

    override fun getByCollective(collectiveId: String): List<Resort> =
        resortQueries.selectByCollectiveId(collectiveId).executeAsList()

    override fun getCollective(collectiveId: String): Collective? =
        collectiveQueries.selectById(collectiveId).executeAsOneOrNull()

    override fun getCollectives(resortId: String): List<Collective> =
        collectiveQueries.selectByResortId(resortId).executeAsList()

    override suspend fun calculateCountryVisits(activities: List<Activity>): List<CountryVisits> =
        summarizeResortRegions(activities)

    /**
     * Distinct days per resort (named after the first activity seen there), most visited first and
     * then by name, with the set of all days.
     */
    override fun calculateVisits(activities: List<Activity>): Pair<List<ResortVisits>, Set<String>> {
        // Resort id to its set of dates and its name. The name is fixed by the first activity that
        // mentions the id.
        val visits = mutableMapOf<String, Pair<Set<String>, String>>()
        // Every activity's date is recorded, including activities with no resort ids.
        val dates = mutableSetOf<String>()
        for (activity in activities) {
            val date = activity.formatStartDate()
            dates.add(date)
            for (id in activity.resortIds) {
                // Activity location names are joined with commas to form the resort's name.
                val name = visits[id]?.second ?: activity.location_name.joinToString(",")
                visits[id] = (visits[id]?.first ?: emptySet()).union(setOf(date)) to name
            }
        }
        // For example, A and B both with 3 days and C with 1 day give A, B, C, with the tie broken
        // by name.
        val result = visits.map { (id, entry) -> ResortVisits(resortId = id, count = entry.first.size, resortName = entry.second) }
            .sortedWith(compareByDescending<ResortVisits> { it.count }.thenBy { it.resortName })
        return result to dates
    }

    override suspend fun getPopularResorts(): List<ResortDatum> = fetchPopularResorts()

    /** Empty filter lists are left out; sections go as one comma-joined list, 20 items a page. */
    override suspend fun unifiedSearch(
        query: String?,
        request: app.search.UnifiedSearchRequest,
        location: LocationCoordinate2D?,
        languageTag: String,
        page: Int,
    ): com.zalmetix.slopes.vo.UnifiedSearchResult {
        // Each filter list is sent as a comma-joined string, or as null when it is empty.
        val filters = request.filters
        val response = try {
            resortService.unifiedSearch(
                query,
                filters.countries.takeIf { it.isNotEmpty() }?.joinToString(","),
                filters.regions.takeIf { it.isNotEmpty() }?.joinToString(","),
                filters.collectives.takeIf { it.isNotEmpty() }?.joinToString(","),
                location?.latitude,
                location?.longitude,
                languageTag,
                page,
                request.sections.joinToString(","),
                20,
            )
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw response.toUserMessageError(errorConverter)
        }
        return response.body() ?: throw MissingBodyException("Unified search response missing body")
    }

    /**
     * The stored map for the resort's current generation, or null.
     */
    override fun getMapping(id: String): ResolvedMapping? = loadResortData(id)

    /**
     * Reads only the generation id, without resolving the map.
     */
    override fun getMappingGeneration(resortId: String): String? =
        mappingQueries.selectIdByResort(resortId).executeAsOneOrNull()

    override suspend fun syncMapping(resortId: String, generation: String) = syncResortMapping(resortId, generation)

    /**
     * This always goes to the network and stores the collective; it never reads the local
     * collective first.
     */
    override suspend fun syncCollective(collectiveId: String): CollectiveDetail? = refreshCollectiveDetail(collectiveId)

    /**
     * The list follows fetchLiveStatuses' order (cached first, then fetched in sorted-id order)
     * rather than the order of the input.
     */
    override suspend fun syncLive(resorts: List<Resort>): List<LiveStatus?> = fetchLiveStatuses(resorts)
}
