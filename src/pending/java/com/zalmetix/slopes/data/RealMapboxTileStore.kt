/*
 * Stores Mapbox maps offline for each resort and builds elevation grids from terrain tiles. For
 * offline maps, saveDigitalMap first loads a light and a dark style pack for every MapStyle, at
 * most once per instance, then loads one tile region per offline-capable style. Each region is
 * keyed as the resort ID and the style URI joined by "::", and the delete, lookup and update
 * checks all parse that key back. For terrain, fetchTerrainData bounds the resort, lists the
 * zoom-14 terrain-RGB tiles covering it, downloads missing ones into a cache directory, and
 * stitches their decoded heights into one grid scaled to meters.
 */
package com.zalmetix.slopes.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import com.zalmetix.slopes.location.getDegreesToRadians
import com.zalmetix.slopes.location.getMetersToDegreesForLatAtLon
import com.zalmetix.slopes.location.getMetersToDegreesForLonAtLat
import com.zalmetix.slopes.util.Progress
import com.zalmetix.slopes.vo.MapStyle
import com.zalmetix.slopes.vo.OfflineMapError
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionCallback
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionErrorType
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileRegionLoadProgressCallback
import com.mapbox.common.TileRegionMetadataCallback
import com.mapbox.common.TileRegionsCallback
import com.mapbox.common.TileStore
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.StylePackCallback
import com.mapbox.maps.StylePackLoadOptions
import com.mapbox.maps.StylePackLoadProgressCallback
import com.mapbox.maps.TilesetDescriptorOptions
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import timber.log.Timber

class RealMapboxTileStore(
    context: Context,
    private val resortStore: ResortStore,
    private val mapboxAccessToken: String,
    private val okHttpClient: OkHttpClient
) : MapboxTileStore {
    /**
     * Holds downloaded terrain PNGs across calls, so fetchTerrainData only downloads a tile whose
     * file is not here yet.
     */
    private val cacheDir = File(context.cacheDir, "MapboxTiles")
    private val offlineManager = OfflineManager()
    private val tileStore = TileStore.create()
    /**
     * Resort IDs with a save in progress. It is a concurrent set because saveDigitalMap can run
     * for several resorts at once on the IO dispatcher.
     */
    private val downloadingDigitalMapResortIds = ConcurrentHashMap.newKeySet<String>()
    /**
     * Read and written only inside withContext(Dispatchers.Main) in storeAllStylePacksIfNeeded. It
     * is set before the packs load, so a second save during the first one skips the style packs.
     */
    private var hasStoredAllStylePacks = false

    /**
     * Per-instance cache of finished grids keyed by resort ID. Only successful results are stored,
     * so after a failure the next call tries again.
     */
    private val terrainDataCache = mutableMapOf<String, TerrainData>()

    /**
     * Lat/lon bounding box of a resort's bounds, written by fetchTerrainData into
     * MapboxTileStore.resortRegionCache.
     */
    data class ResortRegion(
        val minLat: Double,
        val maxLat: Double,
        val minLon: Double,
        val maxLon: Double
    )

    /**
     * Makes sure the tile cache directory exists before download creates temp files in it.
     */
    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
    }

    override suspend fun saveDigitalMap(
        resortId: String,
        updateAvailable: Boolean,
        parentProgress: Progress,
        onProgress: ((Progress) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        // add returns false when the ID is already present. A second call for the same resort then
        // returns success with 0 bytes instead of starting a parallel download.
        if (!downloadingDigitalMapResortIds.add(resortId)) {
            Timber.i("Already downloading digital map for resort: $resortId")
            return@withContext Result.success(0L)
        }

        // Each sealed subclass of MapStyle must be an object, because a null objectInstance fails
        // the cast.
        val styleCount = MapStyle::class.sealedSubclasses.map { it.objectInstance as MapStyle }.size
        // One unit per light and dark style pack plus one more. With 3 styles this is 3 * 2 + 1 =
        // 7 units, attached to the caller's parent progress.
        val progress = Progress(styleCount * 2 + 1).also {
            parentProgress.addChild(it)
        }
        try {
            // Style packs are stored before the tile regions
            storeAllStylePacksIfNeeded(progress, onProgress)

            // The ID is removed once storing ends, whether it returns or throws.
            storeTileRegion(resortId, updateAvailable, progress, onProgress)
        } finally {
            // Runs on success, failure and cancellation, so a failed or cancelled save never
            // blocks later saves of the same resort.
            downloadingDigitalMapResortIds.remove(resortId)
        }
    }

    /**
     * @param resortIds: One of the given resortIds must be the part of a tile region ID before
     * the delimiter in order for the tile region to be deleted. That part makes sense when you
     * consider tile regions may be composed of multiple styles.
     */
    override suspend fun deleteDigitalMap(resortIds: List<String>) {
        // If listing the regions fails, getAllTileRegions yields an empty list and nothing is
        // deleted.
        val tileRegionIds = getAllTileRegions().map { it.id }
        Timber.d("Region IDs to delete: $tileRegionIds. Resort IDs: $resortIds")
        // Only the resort part of a region ID is compared, so a resort ID that is a prefix of
        // another resort's ID leaves that resort's regions alone.
        tileRegionIds.filter { regionId -> resortIds.any { regionId.split(KeyDelimiter).first() == it } }.forEach {
            Timber.d("Deleting tile region: $it")
            // The removal is started and not awaited, so this method can return before the region
            // is gone.
            tileStore.removeTileRegion(it)
        }
    }

    override suspend fun hasDigitalMap(resortId: String): Boolean {
        // Builds the full set of resort IDs from every stored region, so each call queries the
        // tile store.
        return getResortIdsWithOfflineDigitalMaps().contains(resortId)
    }

    override suspend fun isUpdateAvailable(resortId: String, currentMapDataGeneration: String): Boolean {
        // A resort may have more than one tile region
        val tileRegion = getAllTileRegions()
            .filter { it.id.split(KeyDelimiter).first() == resortId }
            .firstOrNull()
            ?: return false

        // Only the first matching region's metadata is read, on the assumption that all styles of
        // a resort were saved with the same metadata. Missing or unreadable metadata means no
        // update.
        val metadata = getTileRegionMetadata(tileRegion.id)?.contents as? HashMap<String, Value> ?: return false
        // as? binds tighter than !=, so this compares the stored generation string with the
        // current one. For example "5" against "6" gives true, and a missing key gives false.
        return metadata[KEY_MAP_DATA_GENERATION]?.let { it.contents as? String != currentMapDataGeneration } ?: false
    }

    private suspend fun getResortIdsWithOfflineDigitalMaps(): Set<String> {
        return getAllTileRegions().map { it.id }
            // the region ID is the resort ID and the style URI joined by the delimiter
            .mapNotNull { it.split(KeyDelimiter).firstOrNull() }
            .toSet()
    }

    private suspend fun storeAllStylePacksIfNeeded(progress: Progress, onProgress: ((Progress) -> Unit)?) {
        withContext(Dispatchers.Main) {
            if (hasStoredAllStylePacks) {
                Timber.d("All style packs already stored, skipping.")
                // Adds the same 2 units per style that the full path adds, so the total progress
                // stays reachable when the packs are skipped.
                progress.addCompletedUnits(MapStyle::class.sealedSubclasses.size * 2.0)
                onProgress?.invoke(progress)
                return@withContext
            }
            hasStoredAllStylePacks = true
            val styles = MapStyle::class.sealedSubclasses.map { it.objectInstance as MapStyle }
            // Packs load one after another on the main thread. A failed pack is only logged; the
            // save continues and the flag stays set.
            styles.forEach {
                val lightResult = storeStylePack(it.uri)
                Timber.d("Stored light style pack: ${it.uri}, result: $lightResult")
                progress.addCompletedUnits(1.0)
                onProgress?.invoke(progress)
                val darkResult = storeStylePack(it.darkUri)
                Timber.d("Stored dark style pack: ${it.darkUri}, result: $darkResult")
                progress.addCompletedUnits(1.0)
                onProgress?.invoke(progress)
            }
        }
    }

    private suspend fun getTileRegionMetadata(tileRegionId: String): Value? = withContext(Dispatchers.IO) {
        // Uses a non-cancellable continuation. It resumes with null when the store reports an
        // error, so callers treat errors and missing metadata alike.
        return@withContext suspendCoroutine<Value?> { continuation ->
            tileStore.getTileRegionMetadata(
                tileRegionId,
                TileRegionMetadataCallback { expected ->
                    expected.error?.let {
                        Timber.e("Failed to get metadata for tile region $tileRegionId: ${it.message}")
                    }
                    continuation.resume(expected.value)
                }
            )
        }
    }

    private suspend fun storeStylePack(styleUri: String): Boolean {
        // Ideograph glyphs are rasterized locally, so those glyph resources are not part of the
        // downloaded pack.
        val options = StylePackLoadOptions.Builder()
            .glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
            .build()
        return withContext(Dispatchers.Main) {
            // Resumes with true only when the pack loaded. Cancelling the coroutine cancels the
            // pack download through the returned task.
            suspendCancellableCoroutine { continuation ->
                val task = offlineManager.loadStylePack(
                    styleUri,
                    options,
                    StylePackLoadProgressCallback { progress ->
                        Timber.d("Style pack $styleUri progress: ${progress.completedResourceCount}/${progress.requiredResourceCount}")
                    },
                    StylePackCallback { expected ->
                        continuation.resume(expected.isValue)
                    }
                )
                continuation.invokeOnCancellation { task.cancel() }
            }
        }
    }

    private suspend fun storeTileRegion(
        resortId: String,
        updateAvailable: Boolean,
        progress: Progress,
        onProgress: ((Progress) -> Unit)?
    ): Result<Long> {
        return withContext(Dispatchers.IO) {
            // A resort ID unknown to resortStore gives a failure before anything is downloaded.
            val resort = resortStore.get(resortId) ?: run {
                Timber.e("Can't store Mapbox tile region. No resort for ID=$resortId")
                return@withContext Result.failure(OfflineMapError.Generic("No resort found for ID=$resortId"))
            }

            // The map-data generation is stored with each region, and isUpdateAvailable later
            // compares against it. With no generation the metadata map is empty, and
            // isUpdateAvailable then reports no update.
            val metadata = hashMapOf<String, Value>().apply {
                resort.mapDataGeneration?.let { gen ->
                    put(KEY_MAP_DATA_GENERATION, Value.valueOf(gen))
                }
            }

            val styles = MapStyle::class.sealedSubclasses.map { it.objectInstance as MapStyle }.filter { it.canStoreOffline }
            // One async download per offline-capable style. They all start at once in the
            // withContext scope, and the same metadata map is passed to each.
            val deferredTiles = styles.map { style ->
                async {
                    // The resort's bounds points become a single polygon ring. Without bounds the
                    // geometry is null.
                    val geometry = resort.bounds?.let { bounds ->
                        Polygon.fromLngLats(listOf(bounds.map { Point.fromLngLat(it.longitude, it.latitude) }))
                    }
                    downloadTileRegion(resortId, geometry, style.uri, metadata, updateAvailable)
                }
            }

            var size = 0L
            var error: OfflineMapError? = null

            // Results are awaited in style order. Each success adds its byte count and one
            // progress unit; the first error stops the loop.
            for (deferred in deferredTiles) {
                val result = deferred.await()
                if (result.isValue) {
                    result.value?.let { tileRegion ->
                        Timber.d("Downloaded tile region: ${tileRegion.id}")
                        size += tileRegion.completedResourceSize
                        progress.addCompletedUnits(1.0)
                        onProgress?.invoke(progress)
                    }
                } else {
                    val tileError = result.error
                    if (tileError?.type == TileRegionErrorType.TILE_COUNT_EXCEEDED) {
                        Timber.e("Attempted to exceed tile pack limit. resortId=$resortId. Error: ${tileError.message}")
                        error = OfflineMapError.StoreLimitReached
                    } else {
                        Timber.e("Error downloading tile region. resortId=$resortId. Error: ${tileError?.message}")
                        error = OfflineMapError.Generic(tileError?.message ?: "Unknown error")
                    }
                    // withContext still waits for the remaining async children, so the failure is
                    // returned only after every started download has finished.
                    break
                }
            }

            // On failure the bytes already summed are discarded and only the error is returned.
            error?.let {
                Timber.e("Failed to store tile region for resortId=$resortId: ${it.message}")
                return@withContext Result.failure(it)
            }

            Timber.d("Successfully stored tile region for resortId=$resortId, total size: $size bytes")
            return@withContext Result.success(size)
        }
    }

    private suspend fun downloadTileRegion(
        resortId: String,
        geometry: Geometry?,
        styleUri: String,
        metadata: HashMap<String, Value>,
        isUpdate: Boolean
    ): Expected<TileRegionError, TileRegion> {
        // For an update, geometry and descriptors are null and the metadata is replaced. This
        // reloads the region already stored under this ID with its saved settings.
        val options = if (isUpdate) {
            // With updateAvailable true, nothing rebuilds the geometry or descriptor here, which
            // relies on a region already existing under this ID.
            TileRegionLoadOptions.Builder()
                .geometry(null)
                .descriptors(null)
                .metadata(Value.valueOf(metadata))
                .acceptExpired(false)
                .build()
        } else {
            // The tileset descriptor is created on the main thread. Zoom is fixed at 14 for both
            // min and max, the same level the terrain tiles use.
            val descriptor = withContext(Dispatchers.Main) {
                offlineManager.createTilesetDescriptor(
                    TilesetDescriptorOptions.Builder()
                        .styleURI(styleUri)
                        .minZoom(14)
                        .maxZoom(14)
                        .build()
                )
            }
            TileRegionLoadOptions.Builder()
                .geometry(geometry)
                .descriptors(listOf(descriptor))
                .metadata(Value.valueOf(metadata))
                .acceptExpired(false)
                .build()
        }

        return withContext(Dispatchers.IO) {
            // The region ID is resortId::styleUri. The callback result is returned as it is, and
            // cancelling the coroutine cancels the load task.
            return@withContext suspendCancellableCoroutine { continuation ->
                val task = tileStore.loadTileRegion(
                    resortId.concatStyleUri(styleUri),
                    options,
                    TileRegionLoadProgressCallback { progress ->
                        Timber.d("Tile region $resortId ($styleUri) progress: ${progress.completedResourceCount}/${progress.requiredResourceCount}")
                    },
                    TileRegionCallback { expected ->
                        continuation.resume(expected)
                    }
                )
                continuation.invokeOnCancellation { task.cancel() }
            }
        }
    }

    /**
     * Builds the region key that deleteDigitalMap, isUpdateAvailable and
     * getResortIdsWithOfflineDigitalMaps split on KeyDelimiter to get the resort ID back.
     */
    private fun String.concatStyleUri(styleUri: String) =
        "${this}${KeyDelimiter}${styleUri}"

    /**
     * Returns an empty list when the store reports an error, so callers cannot tell a failure from
     * having no regions.
     */
    private suspend fun getAllTileRegions() = suspendCoroutine<List<TileRegion>> { continuation ->
        tileStore.getAllTileRegions(TileRegionsCallback { expected ->
            expected.error?.let { Timber.e("Failed to get tile regions: ${it.message}") }
            continuation.resume(expected.value ?: emptyList())
        })
    }

    companion object {
        /**
         * Region keys are split on the first occurrence of this delimiter, so only the text before
         * it is taken as the resort ID.
         */
        private const val KeyDelimiter = "::"
        private const val KEY_MAP_DATA_GENERATION = "KEY_MAP_DATA_GENERATION"
    }

    /**
     * One zoom-14 terrain tile: its x and y index, its cache filename and its request URL.
     */
    data class TileInfo(val x: Int, val y: Int, val filename: String, val url: String)

    override suspend fun fetchTerrainData(resortId: String): TerrainData? {
        /**
         * A cached grid is returned without syncing the resort or checking that the tile files
         * still exist.
         */
        terrainDataCache[resortId]?.let {
            Timber.i("Returning cached terrain data for resort=$resortId")
            return it
        }

        /**
         * Cancellation is rethrown so the coroutine still stops. Any other sync failure falls back
         * to the stored resort's bounds.
         */
        val resortDetail = try {
            resortStore.syncResort(resortId, emptyList())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "Failed to sync resort for terrain data. resort=$resortId")
            null
        }

        val rawBounds = resortDetail?.bounds ?: resortStore.get(resortId)?.bounds

        if (rawBounds == null) {
            Timber.e("Resort bounds is missing. resort=$resortId")
            return null
        }

        /**
         * Reduces the bounds points to a box. With an empty bounds list the sentinels stay at
         * ±Double.MAX_VALUE.
         */
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLon = Double.MAX_VALUE
        var maxLon = -Double.MAX_VALUE
        for (coordinate in rawBounds) {
            minLat = min(minLat, coordinate.latitude)
            maxLat = max(maxLat, coordinate.latitude)
            minLon = min(minLon, coordinate.longitude)
            maxLon = max(maxLon, coordinate.longitude)
        }

        MapboxTileStore.resortRegionCache[resortId] = ResortRegion(
            minLat, maxLat, minLon, maxLon
        )

        val tileInfos = getTileInfos(minLat, maxLat, minLon, maxLon)

        /**
         * all stops at the first tile that fails to download, and files already cached are not
         * fetched again. An empty tile list passes here but is rejected by
         * convertPngToTerrainData.
         */
        val tiles = tileInfos.all { tileInfo ->
            val cacheFile = File(cacheDir, tileInfo.filename)
            if (!cacheFile.exists()) {
                download(tileInfo.filename, tileInfo.url.toHttpUrl()) ?: run {
                    Timber.e("Failed to download image for ${tileInfo.filename}")
                    return@all false
                }
            }
            true
        }

        if (!tiles) {
            return null
        }

        /**
         * Conversion uses the real bounds, not the tile edges, so the grid can be cropped to the
         * resort through the returned offsets.
         */
        val terrainData = convertPngToTerrainData(tileInfos, minLat, maxLat, minLon, maxLon)

        if (terrainData == null) {
            Timber.e("Failed to convert PNGs to terrain data. resortId=${resortId}")
            return null
        }

        return terrainData.also { terrainDataCache[resortId] = it }
    }

    private fun getTileInfos(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double
    ): List<TileInfo> {
        val zoom = 14

        // Calculate tile coordinates for the corners
        val (topLeftX, topLeftY) = MapboxTileStore.getLatLonToTileXY(maxLat, minLon)
        val (bottomRightX, bottomRightY) = MapboxTileStore.getLatLonToTileXY(minLat, maxLon)

        val urls = mutableListOf<TileInfo>()
        for (x in topLeftX..bottomRightX) {
            for (y in topLeftY..bottomRightY) {
                // The URL carries the access token as a query parameter, and download logs it only
                // through redact().
                urls.add(
                    TileInfo(
                        x,
                        y,
                        "terrain-$zoom-$x-$y.png",
                        "https://api.mapbox.com/v4/mapbox.terrain-rgb/$zoom/$x/$y.pngraw?access_token=$mapboxAccessToken"
                    )
                )
            }
        }

        return urls
    }

    private fun download(filename: String, url: HttpUrl): File? {
        // download blocks the calling thread on execute(); it does not switch dispatchers itself.
        Timber.d("Downloading ${url.redact()} to $filename")
        val request = Request.Builder().url(url).build()
        val response = try {
            okHttpClient.newCall(request).execute()
        } catch (e: Throwable) {
            Timber.e(e, "Failed to download ${url.redact()} to $filename")
            return null
        }

        val file = File(cacheDir, filename)
        response.use { resp ->
            if (!resp.isSuccessful) {
                Timber.e("Failed to download ${url.redact()} to $filename: HTTP ${resp.code}")
                return null
            }
            // The body is written to a temp file and renamed at the end. A partial download
            // therefore never sits under the final name that fetchTerrainData checks with
            // exists().
            val tempFile = File.createTempFile(filename, null, cacheDir)
            try {
                tempFile.sink().buffer().use { sink ->
                    resp.body.source().use { source ->
                        sink.writeAll(source)
                    }
                }
            } catch (e: Throwable) {
                // A write error removes the temp file and rethrows, so the exception reaches the
                // caller of fetchTerrainData.
                tempFile.delete()
                throw e
            }

            if (!tempFile.renameTo(file)) {
                Timber.e("Failed to rename $tempFile to $file")
                tempFile.delete()
                return null
            }
        }

        return file
    }

    private fun convertPngToTerrainData(
        tileInfos: List<TileInfo>,
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double
    ): TerrainData? {
        val zoom = 14

        if (tileInfos.isEmpty()) {
            Timber.w("Tile infos is empty")
            return null
        }

        // Load single PNG images
        val bitmaps = tileInfos.associateWith { tileInfo ->
            val file = File(cacheDir, tileInfo.filename)
            decodeTileAsBitmap(file)
        }
        // Any cached file that BitmapFactory cannot decode fails the whole grid.
        if (bitmaps.values.any { it == null }) {
            Timber.w("A bitmap is missing")
            return null
        }

        // Assumes every tile has the same size as the first, because tile offsets are computed
        // from this size.
        val tileWidth = bitmaps.values.first()!!.width
        val tileHeight = bitmaps.values.first()!!.height

        // Find the minimum and maximum X and Y tile indices
        val minTileX = tileInfos.minOf { it.x }
        val maxTileX = tileInfos.maxOf { it.x }
        val minTileY = tileInfos.minOf { it.y }
        val maxTileY = tileInfos.maxOf { it.y }

        // Determine the size of the combined image
        val combinedWidth = (maxTileX - minTileX + 1) * tileWidth
        val combinedHeight = (maxTileY - minTileY + 1) * tileHeight

        // Initialize an empty data array
        val data = Array(combinedHeight) { DoubleArray(combinedWidth) }
        var minElevation = Double.MAX_VALUE
        var maxElevation = -Double.MAX_VALUE

        bitmaps.forEach { (tileInfo, bitmap) ->
            val offsetX = (tileInfo.x - minTileX) * tileWidth
            val offsetY = (tileInfo.y - minTileY) * tileHeight

            for (j in 0 until tileHeight) {
                for (i in 0 until tileWidth) {
                    val pixelValue = bitmap!!.getPixel(i, j)
                    val elevation = getElevationFromPixel(pixelValue)
                    data[j + offsetY][i + offsetX] = elevation
                    minElevation = min(minElevation, elevation)
                    maxElevation = max(maxElevation, elevation)
                }
            }
        }

        // Calculate scaleX and scaleY
        val avgLat = (minLat + maxLat) / 2
        val avgLon = (minLon + maxLon) / 2
        val metersPerLngDegree = 1 / getMetersToDegreesForLonAtLat(avgLat)
        val metersPerLatDegreeAt = 1 / getMetersToDegreesForLatAtLon(avgLon)
        // Web Mercator tiles per axis at zoom 14: 2^14 = 16384.
        val n = 2.0.pow(zoom)

        // The standard Web Mercator latitude-to-tile-Y formula gives a fractional tile row.
        // Subtracting minTileY and multiplying by the tile height turns it into a pixel row inside
        // the mosaic.
        val topLatY =
            (1.0 - ln(tan(getDegreesToRadians(maxLat)) + 1.0 / cos(getDegreesToRadians(maxLat))) / PI) / 2.0 * n
        // Longitude maps linearly to tile X. For example minLon 0 gives (0 + 180) / 360 * 16384 =
        // 8192.0; with minTileX 8192 and 256 px tiles, totalTopX is 0.
        val topLon = (minLon + 180.0) / 360.0 * n
        val totalTopY = (topLatY - minTileY) * tileHeight
        val totalTopX = (topLon - minTileX) * tileWidth

        val bottomLatY =
            (1.0 - ln(tan(getDegreesToRadians(minLat)) + 1.0 / cos(getDegreesToRadians(minLat))) / PI) / 2.0 * n
        val bottomLon = (maxLon + 180.0) / 360.0 * n

        val totalBottomY = (bottomLatY - minTileY) * tileHeight
        val totalBottomX = (bottomLon - minTileX) * tileWidth

        // Pixel width and height of the resort box inside the mosaic, which the scales below
        // divide into.
        val totalHeight = totalBottomY - totalTopY
        val totalWidth = totalBottomX - totalTopX

        // The longitude span is multiplied by the longitude-degree factor, and the latitude span
        // below by the latitude factor. scaleX and scaleY are built from these pairings, so
        // changing either pairing changes both scales.
        val metersExNS = abs(maxLon - minLon) * metersPerLngDegree
        val metersExEW = abs(maxLat - minLat) * metersPerLatDegreeAt

        // Meters per pixel along each axis, from the meter spans above divided by the pixel spans.
        val scaleX = metersExNS / totalWidth
        val scaleY = metersExEW / totalHeight

        return TerrainData(
            data,
            minElevation,
            maxElevation,
            scaleX,
            scaleY,
            metersPerLngDegree,
            metersPerLatDegreeAt,
            totalTopX,
            totalTopY,
            totalWidth,
            totalHeight
        )
    }

    private fun decodeTileAsBitmap(file: File): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // Decodes to 8-bit ARGB in sRGB so each channel keeps the encoded value that
            // getElevationFromPixel reads.
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        }
        // Returns null when the file is missing or cannot be decoded as an image.
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    private fun getElevationFromPixel(pixel: Int): Double {
        // The channels come from the ARGB int that getPixel returns; alpha is ignored.
        val r = (pixel shr 16) and 0xFF
        val g = (pixel shr 8) and 0xFF
        val b = pixel and 0xFF

        // Terrain-RGB decoding in 0.1 m steps from -10000 m. For example r=1, g=134, b=160 gives
        // 65536 + 34304 + 160 = 100000; 100000 * 0.1 = 10000, so the height is 0 m.
        return -10000 + (r * 256 * 256 + g * 256 + b) * 0.1
    }
}
