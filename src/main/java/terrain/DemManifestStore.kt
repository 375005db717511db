package terrain

import com.zalmetix.slopes.data.dem.DemAreaManifest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.activity.PipelineLambda
import geo.computeTileCoverage
import geo.Region
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import logging.AppLog
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class DemManifestStore(
    internal val tileStoresA: Map<MapStyle, DemSource>,
    private val tileStoresB: Map<MapStyle, TilePage>,
    private val storesByType: Map<MapStyle, DemDiskCache>,
    private val manifestFile: File,
    moshi: Moshi,
    scope: CoroutineScope,
) {

    /**
     * Null until the first getManifest call; after that the file is not read again and only
     * updateManifest replaces the cached map.
     */
    private var manifestCache: Map<String, DemAreaManifest>? = null

    private val dispatcher: () -> Unit = {}

    private val manifestSerializer: JsonAdapter<Map<String, DemAreaManifest>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                DemAreaManifest::class.java
            )
        )
    /**
     * Guards the cached manifest and the file write in updateManifest; the locked readers and
     * writers go through it.
     */
    private val mutex = Mutex()

    // Limits how many tiles are loaded at the same time.
    private val ioLimiter = Semaphore(6)
    // The areas whose terrain is downloading (downloadTerrain), and those to drop when it ends
    // (PipelineLambda kind 1; nothing marks one yet).
    internal val inFlightTiles = LinkedHashSet<String>()
    internal val failedTiles = LinkedHashSet<String>()

    /**
     * Migration runs in the given scope at construction, so it may still be running while the
     * store is in use.
     */
    init {
        scope.launch { migrateLegacyCaches() }
    }

    private suspend fun migrateLegacyCaches() = withContext(Dispatchers.IO) {
        storesByType.values.forEach { it.migrateLegacy(this@DemManifestStore) }
    }

    // Returns the size of the cached tile, or downloads and stores it; download and
    // write failures become outcomes instead of exceptions.
    private suspend fun loadTile(style: MapStyle, tile: TileCoord): TileOutcome = ioLimiter.withPermit {
        val diskCache = storesByType.getValue(style)
        // Any existing file counts as a cached tile, and its length is reported as the tile size.
        val cached = diskCache.fileFor(tile.key()).takeIf { it.isFile }?.length()
        if (cached != null) {
            Success(tile, cached)
        } else {
            try {
                // Downloads come from tileStoresB; tileStoresA is not used here.
                val bytes = downloadWithRetry(tileStoresB.getValue(style), tile)
                diskCache.writeTile(tile, bytes)
                Success(tile, bytes.size.toLong())
            } catch (e: TileException) {
                Unavailable
            } catch (e: IOException) {
                Failure(e)
            }
        }
    }

    // An I/O failure is retried once; a TileException is passed on as is.
    suspend fun downloadWithRetry(page: TilePage, tile: TileCoord): ByteArray =
        try {
            page.downloadTile(tile)
        } catch (e: TileException) {
            throw e
        } catch (e: IOException) {
            // A second IOException propagates to the caller.
            page.downloadTile(tile)
        }

    private fun diskCacheFor(styleName: String): DemDiskCache? {
        // Matches enum names exactly; an unknown name gives null.
        val style = MapStyle.entries.firstOrNull { it.name == styleName }
        return if (style != null) storesByType[style] else null
    }

    /** The disk caches by source, under the name the manifest's builder (PipelineLambda kind 1) reads. */
    internal val caches: Map<MapStyle, DemDiskCache>
        get() = storesByType

    /** The bytes all the disk caches hold. */
    internal fun cachedSize(): Long = storesByType.values.sumOf { it.computeSize() }

    suspend fun isOfflineAvailable(name: String): Boolean =
        readManifestLocked()[name]?.isComplete == true

    /** Drops the named areas' manifests (their tiles go with the offline regions). */
    suspend fun deleteManifests(names: List<String>) = updateManifest { it - names.toSet() }

    suspend fun readManifestLocked(): Map<String, DemAreaManifest> {
        mutex.withLock {
            return getManifest()
        }
    }

    /**
     * The block runs while the mutex is held, and Mutex is not reentrant, so the block must not
     * call readManifestLocked or updateManifest. The cache is updated even if saving fails.
     */
    private suspend fun updateManifest(block: (Map<String, DemAreaManifest>) -> Map<String, DemAreaManifest>) {
        mutex.withLock {
            val updated = block(getManifest())
            manifestCache = updated
            saveManifest(updated)
        }
    }

    fun getManifest(): Map<String, DemAreaManifest> {
        manifestCache?.let { return it }
        // A missing file, a null parse or a read error all give an empty map, which is then cached
        // like a real one.
        var manifest: Map<String, DemAreaManifest> = emptyMap()
        try {
            if (manifestFile.exists()) {
                val parsed = manifestSerializer.fromJson(manifestFile.readText())
                if (parsed != null) {
                    manifest = parsed
                }
            }
        } catch (e: Exception) {
            // An unreadable manifest is treated as empty.
            AppLog.log.d(e, "Unreadable DEM manifest; treating offline elevation as absent")
        }
        manifestCache = manifest
        return manifest
    }

    suspend fun getEntrySize(name: String): Long =
        readManifestLocked()[name]?.byteSize ?: 0

    // Writes to a temporary file first, then renames it over the manifest.
    fun saveManifest(map: Map<String, DemAreaManifest>) {
        try {
            manifestFile.parentFile?.mkdirs()
            // The temporary file sits in the same directory as the manifest. If the rename fails,
            // only a warning is logged and the cache keeps the new map.
            val tmpFile = File(manifestFile.parentFile, "${manifestFile.name}.tmp")
            tmpFile.writeText(manifestSerializer.toJson(map))
            if (!tmpFile.renameTo(manifestFile)) {
                AppLog.log.warn("Failed to replace DEM manifest")
            }
        } catch (e: IOException) {
            AppLog.log.d(e, "Failed to write DEM manifest")
        }
    }

    suspend fun downloadArea(
        name: String,
        tiles: List<TileCoord>,
        region: Region,
        resolution: Double,
        onProgress: (Double) -> Unit,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // A name that is no style name throws here, and runCatching returns that as a failed
            // Result.
            val style = MapStyle.entries.first { it.name == name }
            tiles.forEachIndexed { index, tile ->
                loadTile(style, tile)
                // Progress is reported after each tile whatever its outcome; with 4 tiles it goes
                // 0.25, 0.5, 0.75, 1.0. An empty list reports nothing and succeeds.
                onProgress((index + 1).toDouble() / tiles.size)
            }
        }
    }

    /**
     * Loads the terrain of the area [name] (a resort's id) around [bounds]: each source's covering
     * tiles (downloadArea), then the area's manifest entry (PipelineLambda kind 1). The entry's size.
     */
    suspend fun downloadTerrain(name: String, bounds: List<Any>): Long {
        val tiles = bounds.computeTileCoverage(tileStoresA)
        val points = bounds.filterIsInstance<LocationCoordinate2D>()
        val region = Region(points.minOfOrNull { it.latitude } ?: 0.0, points.minOfOrNull { it.longitude } ?: 0.0,
            points.maxOfOrNull { it.latitude } ?: 0.0, points.maxOfOrNull { it.longitude } ?: 0.0)
        inFlightTiles += name
        // Every source is loaded; the first failure is the area's error.
        val error = tiles.mapNotNull { (style, coords) ->
            downloadArea(style.name, coords, region, 0.0) {}.exceptionOrNull()?.let { it as? Exception ?: Exception(it) }
        }.firstOrNull()
        val pending = tiles.flatMapTo(ArrayList()) { (style, coords) ->
            coords.map { style to TerrainRef(it, storesByType.getValue(style).fileFor(it.key()).length()) }
        }
        val manifest = Ref.ObjectRef<DemAreaManifest?>()
        @Suppress("UNCHECKED_CAST")
        updateManifest(PipelineLambda(this, name, pending, error, null, manifest, 1) as (Map<String, DemAreaManifest>) -> Map<String, DemAreaManifest>)
        return manifest.element?.byteSize ?: 0
    }

}
