/*
 * Declares the resort data source: non-suspend reads of resorts, collectives and mappings; suspend
 * calls that sync them; visit counting; search; and live status. fetchLiveStatus is the default
 * that chains calls: it turns its mixed inputs into stored rows through get, fetches their status
 * with syncLive, converts each result with toModel, and merges the result with earlier statuses.
 * The top-level toModel functions turn the stored live status and resolved mapping types into the
 * app.resort.model types the map reads. resortsWithIds and refreshResorts only delegate to get and
 * syncResorts.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Collective
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.CountryVisits
import com.zalmetix.slopes.vo.ResortDatum
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.ResortVisits
import com.zalmetix.slopes.vo.ResortsSearchResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

interface ResortStore {
    // Queries
    fun get(resortId: String): Resort?
    suspend fun getOrSync(resortId: String, requiredProperties: List<KProperty1<Resort, *>> = emptyList()): Resort?
    fun get(resortIds: List<String>): List<Resort>
    /** [get] under the name the guide home loads its home resorts by. */
    fun resortsWithIds(resortIds: List<String>): List<Resort> = get(resortIds)
    suspend fun getOrSync(resortIds: List<String>): List<Resort?>
    fun getAll(): List<Resort>
    /**
     * Flow form of getAll, for collectors that follow the resort list as it changes rather than
     * reading it once.
     */
    fun getAllAsFlow(): Flow<List<Resort>>
    fun getBySlug(slug: String): Resort?
    suspend fun getBySlugOrSync(slug: String): Resort?
    fun getByPartOf(partOfs: List<String>): List<Resort>
    fun getByCollective(collectiveId: String): List<Resort>
    fun getCollective(collectiveId: String): Collective?
    fun getCollectives(resortId: String): List<Collective>

    suspend fun calculateCountryVisits(activities: List<Activity>): List<CountryVisits>
    fun calculateVisits(activities: List<Activity>): Pair<List<ResortVisits>, Set<String>>

    suspend fun getPopularResorts(): List<ResortDatum>
    suspend fun searchResorts(
        query: String?,
        locationQuery: String?,
        collectiveQuery: String?,
        partOfQuery: String?
    ): ResortsSearchResult

    /** One page of the server's unified search (resorts and places) for [request] near [location]. */
    suspend fun unifiedSearch(
        query: String?,
        request: app.search.UnifiedSearchRequest,
        location: com.zalmetix.slopes.location.LocationCoordinate2D?,
        languageTag: String,
        page: Int,
    ): com.zalmetix.slopes.vo.UnifiedSearchResult

    // Mapping
    fun getMapping(id: String): ResolvedMapping?
    fun getMappingGeneration(resortId: String): String?
    suspend fun syncMapping(resortId: String, generation: String)

    // Data Sync
    suspend fun syncResort(resortId: String, infos: List<ResortInfo> = listOf( ResortInfo.WEBSITE, ResortInfo.MAPS, ResortInfo.SIBLINGS, ResortInfo.COLLECTIVES), saveSiblings: Boolean = false): ResortDetail?
    suspend fun syncResorts (resortIds: List<String>, infos: List<ResortInfo> = listOf( ResortInfo.WEBSITE, ResortInfo.MAPS, ResortInfo.SIBLINGS, ResortInfo.COLLECTIVES), saveSiblings: Boolean = false): List<ResortDetail>
    /** Syncs these resorts again with the default details, as the offline maps settings refresh them. */
    suspend fun refreshResorts(resortIds: List<String>): List<ResortDetail> = syncResorts(resortIds)
    suspend fun syncCollective (collectiveId: String): CollectiveDetail?

    @Throws(IOException::class)
    suspend fun syncLive(resorts: List<Resort>): List<RenriVia.LiveStatus?>

    /**
     * The live status of these resorts (stored rows or app.activity3.Resort values) as the map
     * reads it; a resort the fetch leaves out keeps its status in [current].
     */
    @Throws(IOException::class)
    suspend fun fetchLiveStatus(resorts: List<Any>, current: List<app.resort.model.LiveStatus> = emptyList()): List<app.resort.model.LiveStatus> {
        // Stored rows pass through unchanged. Values of type app.activity3.Resort are looked up by
        // id with get, so only the rows get returns for them are used. Values of any other type
        // are dropped by filterIsInstance. Rows given directly come first, then the looked-up
        // ones.
        val rows = resorts.filterIsInstance<Resort>() + get(resorts.filterIsInstance<app.activity3.Resort>().map { it.id })
        // An IOException from syncLive propagates to the caller, and current is then not returned.
        // Null entries are dropped before conversion, so a resort without a status falls back to
        // current in the merge below.
        val fresh = syncLive(rows).filterNotNull().map { it.toModel() }
        // Fresh statuses come first, and an old status survives only when no fresh one has its
        // resortId. Example: current holds old A and old B, and the fetch returns only A; the
        // result is fresh A, then old B. Entries in current that share a resortId missing from
        // fresh are all kept.
        return fresh + current.filter { old -> fresh.none { it.resortId == old.resortId } }
    }
}

/** The stored form's live status in the map's form (generations as numbers; a corrected open or closed is open or closed). */
fun RenriVia.LiveStatus.toModel() = app.resort.model.LiveStatus(
    resortId, generation.mapNotNull { it.toLongOrNull() }, fetched, lastUpdate,
    ArrayList(liftStatus.map { it.toModel() }), ArrayList(trailStatus.map { it.toModel() }), gateStatus.map { it.toModel() })

/**
 * An open status, corrected or not, becomes FeatureStatusOpenUntil when it has an expectedChange
 * and plain FeatureStatusOpen when it has none; Scheduled passes its expectedChange through even
 * when it is null.
 */
fun RenriVia.LiveStatus.FeatureStatus.toModel(): app.resort.model.FeatureStatus = when (this) {
    RenriVia.LiveStatus.FeatureStatus.Closed, RenriVia.LiveStatus.FeatureStatus.ClosedCorrected -> app.resort.model.FeatureStatusClosed
    is RenriVia.LiveStatus.FeatureStatus.Open -> expectedChange?.let { app.resort.model.FeatureStatusOpenUntil(it) } ?: app.resort.model.FeatureStatusOpen
    is RenriVia.LiveStatus.FeatureStatus.OpenCorrected -> expectedChange?.let { app.resort.model.FeatureStatusOpenUntil(it) } ?: app.resort.model.FeatureStatusOpen
    // Hold and Groomed map one to one. Partial ranges keep their start and end, and
    // PartialCorrected stays distinct from Partial, unlike the corrected open and closed forms.
    RenriVia.LiveStatus.FeatureStatus.Hold -> app.resort.model.FeatureStatusHold
    is RenriVia.LiveStatus.FeatureStatus.Scheduled -> app.resort.model.FeatureStatusScheduled(expectedChange)
    RenriVia.LiveStatus.FeatureStatus.Groomed -> app.resort.model.FeatureStatusGroomed
    is RenriVia.LiveStatus.FeatureStatus.Partial -> app.resort.model.Partial(start, end)
    is RenriVia.LiveStatus.FeatureStatus.PartialCorrected -> app.resort.model.PartialCorrected(start, end)
    // The when is an expression with no else branch, so it must cover every FeatureStatus case; a
    // case added to the stored type will not compile here until it is mapped.
    RenriVia.LiveStatus.FeatureStatus.Unknown -> app.resort.model.FeatureStatusUnknown
}

/**
 * The stored map in the map's form: relation ids become the mapping's relations (an id the mapping
 * lacks is dropped), enums carry over by name.
 */
fun com.zalmetix.slopes.db.vo.ResolvedMapping.toModel(): app.resort.model.ResolvedMapping {
    // Relations are indexed by id once so that rel can resolve each id list by lookup. associate
    // keeps the last relation for a repeated id, and byId.values below is therefore already free
    // of duplicate ids.
    val byId = relations.associate { it.id to app.resort.model.Relation(it.id, it.localizedNames, it.polygon) }
    // Keeps the order of the given ids, so a resolved list is the id list in order with the
    // unknown ids removed.
    fun rel(ids: List<String>) = ids.mapNotNull { byId[it] }
    // Each enum is converted with enumValueOf on the stored constant's name, which throws
    // IllegalArgumentException when the target enum has no constant of that name. Relation lists
    // that may be null on trails, lift structures, walkways, buildings and zones stay null through
    // ?.let. Bases, gates, nodes and ropes always resolve theirs.
    return app.resort.model.ResolvedMapping(id, resort, enumValueOf(source.name),
        trails.map { app.resort.model.Trail(it.id, it._name, it.localizedNames, enumValueOf(it.difficulty.name), it.pisteArea, it.pisteOneWay, it.pisteType, it.pisteGladed, it.siblings, it.relations?.let(::rel), it.lineString, it.polygon) },
        liftStructures.map { app.resort.model.LiftStructure(it.id, it._name, it.localizedNames, it.capacity, enumValueOf(it.type.name), it.aerialWayOneWay, it.aerialWayHeating, it.aerialWayBubble, it.relations?.let(::rel), it.lineString) },
        walkways.map { app.resort.model.Walkway(it.id, it.localizedNames, it.highwayOneWay, it.relations?.let(::rel), it.lineString) },
        stagingAreas.map { app.resort.model.StagingArea(it.id, it.polygon) },
        buildings.map { app.resort.model.Building(it.id, it._name, it.localizedNames, enumValueOf(it.type.name), it.amenities.map { a -> enumValueOf<app.resort.model.Amenity>(a.name) }, it.shops?.map { s -> enumValueOf<app.resort.model.Shop>(s.name) }, it.baseId, it.relations?.let(::rel), it.polygon) },
        ways.map { app.resort.model.Way(it.id, it.length, it.cost, it.speed, it.type, it.avoid, it.offRamps, it.difficulty, it.lineString) },
        bases.map { app.resort.model.Base(it.id, it.localizedNames, it.amenities.map { a -> enumValueOf<app.resort.model.Amenity>(a.name) }, it.shops.map { s -> enumValueOf<app.resort.model.Shop>(s.name) }, rel(it.relations), it.polygon) },
        gates.map { app.resort.model.Gate(it.id, it.localizedNames, enumValueOf(it.type.name), it.ropeIds, rel(it.relations), it.point) },
        nodes.map { app.resort.model.Node2(it.id, it.localizedNames, it.amenities.map { a -> enumValueOf(a.name) }, it.shops.map { s -> enumValueOf(s.name) }, enumValueOf(it.type.name), it.buildingId, it.baseId, rel(it.relations), it.point) },
        byId.values.toList(),
        ropes.map { app.resort.model.Rope(it.id, rel(it.relations), it.lineString) },
        zones.map { app.resort.model.Zone(it.id, enumValueOf(it.type.name), it.relations?.let(::rel), it.polygon) })
}
