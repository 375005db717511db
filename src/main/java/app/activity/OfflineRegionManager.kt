/*
 * Keeps offline map data for resorts in Mapbox storage: tile regions in a TileStore and style
 * packs in an OfflineManager. Each tile region id is "resortId::styleUrl", and most queries split
 * stored ids back into resort prefixes to decide which resorts exist, are complete, retired or
 * outdated. Callback-based SDK calls are wrapped in suspendCoroutine so callers can await them.
 * Downloads build load options per style, creating tileset descriptors on the Main dispatcher and
 * starting loads on IO. Deleting a resort removes its manifests from the DemManifestStore before
 * removing its tile regions.
 */
package app.activity

import area.OfflineArea
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.common.TilesetDescriptor
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TilesetDescriptorOptions
import terrain.DemManifestStore
import download.DownloadListener
import geo.computeTileCoverage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import progress.ProgressReporter
import style.IStyleInfo
import style.MapStyle
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OfflineRegionManager(
    private val config: AppContext,
    internal val settings: DemManifestStore,
) : IOfflineRepository {

    private val offlineManager = OfflineManager()
    private val tileStore = TileStore.create()
    private val activeRegions = mutableSetOf<String>()

    companion object {
        fun buildRegionId(resortId: String, styleId: String) = "$resortId::$styleId"

        // Each id yields the text before its first "::", so "r1::s" gives "r1", and an id without
        // "::" is kept whole; duplicates collapse in the set.
        fun extractPrefixes(ids: Collection<String>): Set<String> =
            ids.mapNotNull { it.split("::").firstOrNull() }.toSet()
    }

    /**
     * Read once when the manager is built, so later changes to MapStyle.styles are not seen here.
     */
    private val stylePackEntries: List<IStyleInfo> = MapStyle.styles.value.filterIsInstance<IStyleInfo>()

    /**
     * A failed lookup resumes with an empty list, so callers cannot tell an error from having no
     * regions.
     */
    suspend fun getAllTileRegions(): List<TileRegion> = suspendCoroutine { cont ->
        tileStore.getAllTileRegions { result ->
            cont.resume(result.value ?: emptyList())
        }
    }

    private suspend fun getAllStylePackIds(): List<String> = suspendCoroutine { cont ->
        offlineManager.getAllStylePacks { result ->
            if (result.isError) Logger.log("Failed to get all style packs: ${result.error}")
            // On error the failure is logged and an empty list is returned, so nothing is removed
            // by the caller.
            cont.resume(result.value?.map { it.styleURI } ?: emptyList())
        }
    }

    suspend fun removeRetiredStylePacks() {
        // Both night and day URLs count as active, so only packs matching neither are removed.
        val activeIds = stylePackEntries.flatMap { listOf(it.nightStyleUrl, it.dayStyleUrl) }.toSet()
        getAllStylePackIds().filter { it !in activeIds }.forEach { id ->
            Logger.log("Removing retired style pack: $id")
            offlineManager.removeStylePack(id)
        }
    }

    suspend fun removeRetiredTileRegions(resortId: String) {
        val activeIds = buildRegionKeys(resortId)
        // Only this resort's regions are touched; keys come from night URLs only, so a stored
        // region under any other style id for this resort is removed.
        getAllTileRegions().map { it.id }.filter { it.startsWith("$resortId::") && it !in activeIds }.forEach { id ->
            Logger.log("Removing retired tile region: $id")
            tileStore.removeTileRegion(id)
        }
    }

    fun buildRegionKeys(resortId: String): Set<String> =
        stylePackEntries.map { buildRegionId(resortId, it.nightStyleUrl) }.toSet()

    suspend fun getRegionIds(): Set<String> =
        extractPrefixes(getAllTileRegions().map { it.id })

    // Resorts whose regions for every style pack have finished downloading.
    suspend fun getCompletedRegionPrefixes(): Set<String> {
        val completedIds = getAllTileRegions().filter {
            // A region with zero required resources is never counted as complete, even though 0 >=
            // 0.
            it.requiredResourceCount > 0 && it.completedResourceCount >= it.requiredResourceCount
        }.map { it.id }.toSet()

        // A resort qualifies only when every style's key is complete: with two styles and one
        // finished, it is left out.
        return extractPrefixes(completedIds).filter { resortId ->
            buildRegionKeys(resortId).all { it in completedIds }
        }.toSet()
    }

    suspend fun isRegionOutdated(regionId: String, currentLayerUrl: String?): Boolean {
        // Matches the exact id or ids under it; with no stored region the answer is false.
        val matchingRegions = getAllTileRegions().filter { it.id == regionId || it.id.startsWith("$regionId::") }
        val region = matchingRegions.firstOrNull() ?: return false
        // When no offline manifest is available, areas covering at most 3000 tiles are reported as
        // outdated; larger areas fall through to the metadata check.
        if (!settings.isOfflineAvailable(regionId)) {
            val tileCount = config.get(regionId)?.bounds.orEmpty()
                .computeTileCoverage(settings.tileStoresA).values.sumOf { it.size }
            if (tileCount <= 3000) return true
        }
        // Without a current URL there is nothing to compare against, so the region counts as
        // current.
        if (currentLayerUrl == null) return false
        val metadata = withContext(Dispatchers.IO) {
            suspendCoroutine<Value?> { cont ->
                tileStore.getTileRegionMetadata(region.id) { expected ->
                    cont.resume(expected.value)
                }
            }
        }
        // Missing metadata, or metadata that is not a map, also counts as current.
        val contents = metadata?.contents as? HashMap<*, *> ?: return false
        // The stored data generation is compared with the current one
        val generation = contents["KEY_MAP_DATA_GENERATION"] as Value? ?: return false
        // A stored value that is not a string becomes null, which differs from the non-null URL
        // and so reports outdated.
        return (generation.contents as? String) != currentLayerUrl
    }

    suspend fun deleteRegionsByPrefix(resortIds: List<String>) {
        // Manifests are removed first, then the tile regions.
        withContext(Dispatchers.IO) {
            settings.deleteManifests(resortIds)
        }
        val allRegionIds = getAllTileRegions().map { it.id }
        Logger.log("Region IDs to delete: $allRegionIds. Resort IDs: $resortIds")
        allRegionIds.filter { regionId ->
            resortIds.any { resortId -> regionId == resortId || regionId.startsWith("$resortId::") }
        }.forEach { regionId ->
            Logger.log("Deleting tile region: $regionId")
            tileStore.removeTileRegion(regionId)
        }
    }

    /** Removes one resort's regions and manifest (the offline maps manager's remove). */
    suspend fun deleteRegion(resortId: String) = deleteRegionsByPrefix(listOf(resortId))

    /**
     * Recomputes all completed prefixes on each call.
     */
    suspend fun isPrefixComplete(resortId: String): Boolean {
        return getCompletedRegionPrefixes().contains(resortId)
    }

    suspend fun downloadResort(
        resortId: String,
        descriptorless: Boolean,
        area: OfflineArea,
        listener: DownloadListener,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Only exceptions thrown while building options or starting loads become a failed Result;
        // load errors arrive through the callback. Success means every load was started, not
        // finished, and the returned Cancelable handles are not kept.
        runCatching {
            // One region per style, always keyed and loaded with the night URL.
            stylePackEntries.forEach { style ->
                loadTileRegion(
                    buildRegionId(resortId, style.nightStyleUrl),
                    area.polygon,
                    style.nightStyleUrl,
                    area.metadata,
                    descriptorless,
                    LoadCallback(listener),
                )
            }
        }
    }

    /**
     * Same flow as downloadResort, with progress sent to a ProgressReporter.
     */
    suspend fun downloadResortWithReporter(
        resortId: String,
        descriptorless: Boolean,
        area: OfflineArea,
        reporter: ProgressReporter,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            stylePackEntries.forEach { style ->
                loadTileRegion(
                    buildRegionId(resortId, style.nightStyleUrl),
                    area.polygon,
                    style.nightStyleUrl,
                    area.metadata,
                    descriptorless,
                    LoadCallback(reporter),
                )
            }
        }
    }

    private suspend fun loadTileRegion(
        regionId: String,
        geometry: Polygon,
        styleUrl: String,
        metadata: HashMap<String, Value>,
        descriptorless: Boolean,
        callback: LoadCallback,
    ): Cancelable {
        // Empty metadata is passed as null rather than an empty map.
        val metadataValue = if (metadata.isNotEmpty()) Value.valueOf(metadata) else null
        // Descriptorless loads pass null geometry and descriptors, leaving only metadata and the
        // expiry setting.
        val options: TileRegionLoadOptions = if (descriptorless) {
            TileRegionLoadOptions.Builder()
                .geometry(null)
                .descriptors(null)
                .metadata(metadataValue)
                .acceptExpired(false)
                .build()
        } else {
            // The descriptor is created on the Main dispatcher before the load is started on IO.
            val descriptor: TilesetDescriptor = withContext(Dispatchers.Main) {
                offlineManager.createTilesetDescriptor(
                    TilesetDescriptorOptions.Builder()
                        .styleURI(styleUrl)
                        .build()
                )
            }
            TileRegionLoadOptions.Builder()
                .geometry(geometry)
                .descriptors(listOf(descriptor))
                .metadata(metadataValue)
                .acceptExpired(false)
                .build()
        }

        return withContext(Dispatchers.IO) {
            // Progress is forwarded as completed size, completed count and required count.
            tileStore.loadTileRegion(regionId, options, { progress ->
                callback.onProgress(progress.completedResourceSize, progress.completedResourceCount, progress.requiredResourceCount)
            }) { expected ->
                if (expected.isValue) {
                    // A success without a region value triggers no callback at all.
                    expected.value?.let { tileRegion ->
                        val bytes = tileRegion.completedResourceSize
                        Logger.log("Load complete, loaded ${bytes}kb")
                        callback.onComplete(RegionLoadToken(bytes))
                    }
                } else {
                    // Falls back to a fixed text when the error carries no message.
                    val message = expected.error?.message ?: "Load error"
                    Logger.log(message)
                    callback.onError(RegionLoadToken(message = message))
                }
            }
        }
    }
}
