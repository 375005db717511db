/*
 * Manages two kinds of offline map data for resorts: Mapbox tile regions held in a TileStore, and
 * Terrain-RGB PNG tiles kept in a cache directory and turned into height grids. Region loading
 * builds TileRegionLoadOptions and bridges the TileStore callbacks into suspend functions, and
 * region IDs are matched to resorts by the text before "::". getTerrainData finds a resort's
 * bounds and derives the Web Mercator tiles that cover them. It downloads any missing PNGs,
 * stitches them into one elevation array, may smooth it, and works out pixel offsets and scales.
 * Results are kept in an in-memory map per resort, so later calls for the same resort return the
 * first result without touching disk or network.
 */
package app.activity2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import app.model.DarkMapStyle
import app.model.MapStyle
import builders.RequestBuilder
import call.CancellableJob
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TilesetDescriptorOptions
import geo.GeoUtils
import http.HttpClient
import http.HttpRequest
import http.UrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.RegionListener
import logging.Logger3
import regions.ResortRegion
import stream.FileIo
import stream.IoTimeout
import stream.StreamSink
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

/**
 * Implements IdProvider; the access token is appended to every terrain tile URL built by
 * tilesForBounds.
 */
class TerrainTileManager(
    application: Application,
    private val resortApi: ResortSearchApi,
    private val mapboxAccessToken: String,
    private val httpClient: HttpClient,
) : IdProvider {

    /**
     * Terrain PNGs live here under names like terrain-14-8192-8192.png, and a file's presence is
     * what getTerrainData uses to skip a download.
     */
    private val tileCacheDir = File(application.cacheDir, "MapboxTiles")
    private val offlineManager = OfflineManager()
    private val tileStore = TileStore.create()

    private val regionIds = LinkedHashSet<String>()
    /**
     * Keyed by resort ID; entries are added only on success and never removed, so a failed resort
     * is retried in full on the next call.
     */
    private val terrainCache = LinkedHashMap<String, TerrainData>()
    /**
     * Each sealed subclass of MapStyle is read as its object instance, and only those that are
     * DarkMapStyle are kept.
     */
    private val terrainStyles = MapStyle::class.sealedSubclasses
        .map { it.objectInstance as MapStyle }
        .filterIsInstance<DarkMapStyle>()

    init {
        // Created up front so createTempFile and decodeFile in the tile path have a directory to
        // work in.
        if (!tileCacheDir.exists()) {
            tileCacheDir.mkdirs()
        }
    }

    suspend fun loadTileRegion(
        regionId: String,
        polygon: Polygon,
        styleUri: String,
        metadata: HashMap<String, Value>,
        metadataOnly: Boolean
    ): Expected<TileRegionError, TileRegion> {
        // An empty map becomes null rather than an empty Value, so no metadata is passed in that
        // case.
        val metadataValue = metadata.takeIf { it.isNotEmpty() }?.let { Value.valueOf(it) }
        val options: TileRegionLoadOptions
        // With metadataOnly, geometry and descriptors are both null, and only the metadata is
        // supplied to the TileStore under the given region ID.
        if (metadataOnly) {
            options = TileRegionLoadOptions.Builder()
                .geometry(null)
                .descriptors(null)
                .metadata(metadataValue)
                .acceptExpired(false)
                .build()
        } else {
            // The tileset descriptor for the style URI is created on the main dispatcher, and the
            // load itself then runs on IO.
            val tilesetDescriptor = withContext(Dispatchers.Main) {
                offlineManager.createTilesetDescriptor(
                    TilesetDescriptorOptions.Builder()
                        .styleURI(styleUri)
                        .build()
                )
            }
            options = TileRegionLoadOptions.Builder()
                .geometry(polygon)
                .descriptors(listOf(tilesetDescriptor))
                .metadata(metadataValue)
                .acceptExpired(false)
                .build()
        }
        return withContext(Dispatchers.IO) {
            // The TileStore callback resumes the coroutine once with the final Expected. The null
            // third argument means no progress callback, and load errors come back inside the
            // Expected rather than as exceptions.
            suspendCoroutine { continuation ->
                tileStore.loadTileRegion(regionId, options, null) { result ->
                    continuation.resume(result)
                }
            }
        }
    }

    suspend fun downloadRegionWithCallback(
        resortId: String,
        metadataOnly: Boolean,
        region: ResortRegion,
        onResult: (Expected<TileRegionError, TileRegion>) -> Unit,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Exceptions thrown by loadTileRegion or by onResult are captured into the returned
        // Result, and onResult runs on the IO dispatcher.
        runCatching {
            onResult(loadTileRegion(resortId, region.polygon, region.styleUri, region.metadata, metadataOnly))
        }
    }

    suspend fun deleteRegionsForResorts(resortIds: List<String>) {
        val regionIdList = getAllRegions().map { it.id }
        Logger3.debug("Region IDs to delete: $regionIdList. Resort IDs: $resortIds")
        // A region matches when the part of its ID before "::" equals any of the resort IDs. Region
        // IDs seem to use "resortId::suffix", the form getCachedResortIds splits on.
        regionIdList.filter { regionId ->
            resortIds.any { regionId.split("::").first() == it }
        }.forEach { regionId ->
            Logger3.debug("Deleting tile region: $regionId")
            // Removal is requested for each matching region one after another, and the outcome of
            // each call is not awaited or checked here.
            tileStore.removeTileRegion(regionId)
        }
    }

    suspend fun getTerrainData(resortId: String): TerrainData? {
        // A cache hit skips the sync, the bounds lookup and all tile work.
        val cached = terrainCache[resortId]
        if (cached != null) {
            Logger3.info("Returning cached terrain data for resort=$resortId")
            return cached
        }

        // A CancellationException is rethrown so coroutine cancellation still propagates. Any
        // other sync failure is logged, and the local resort entity is then used for bounds and
        // country.
        val remote = runCatching { resortApi.sync(resortId, emptyList()) }
            .onFailure { if (it is CancellationException) throw it }
            .onFailure { Logger3.warn(it, "Failed to sync resort for terrain data. resort=$resortId") }
            .getOrNull()
        val bounds = remote?.bounds ?: (resortApi as ResortRepository).findResortEntity(resortId)?.bounds
        if (bounds == null) {
            Logger3.error("Resort bounds is missing. resort=$resortId")
            return null
        }
        val country = remote?.country ?: (resortApi as ResortRepository).findResortEntity(resortId)?.country

        // Resorts whose country is "Canada" use zoom 13 and all others use zoom 14; the same zoom
        // also picks the smoothing entry below.
        val zoom = if (country == "Canada") 13 else 14
        // Starting at the opposite extremes lets the first coordinate set all four limits.
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLon = Double.MAX_VALUE
        var maxLon = -Double.MAX_VALUE
        bounds.forEach { coordinate ->
            val lat = coordinate.latitude
            val lon = coordinate.longitude
            minLat = minOf(minLat, lat)
            maxLat = maxOf(maxLat, coordinate.latitude)
            minLon = minOf(minLon, lon)
            maxLon = maxOf(maxLon, lon)
        }
        // The bounding box is stored before any tiles are fetched, so it is recorded even if the
        // download later fails.
        TempCurve.resortBounds[resortId] = TerrainBounds(minLat, maxLat, minLon, maxLon)

        val tileInfos = tilesForBounds(minLat, maxLat, minLon, maxLon, zoom)
        // Tiles already on disk are reused. The first tile that cannot be fetched ends the call
        // with null, while tiles saved before it stay in the cache.
        tileInfos.forEach { tile ->
            if (!File(tileCacheDir, tile.filename).exists() && !downloadTile(tile)) {
                Logger3.error("Failed to download image for ${tile.filename}")
                return null
            }
        }

        val result = if (tileInfos.isNotEmpty()) {
            val bitmaps = tileInfos.associateWith { tile ->
                val options = BitmapFactory.Options().apply {
                    // ARGB_8888 in sRGB is requested so getPixel yields the 8-bit channel values
                    // that the elevation decode below reads directly.
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                    inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
                }
                BitmapFactory.decodeFile(File(tileCacheDir, tile.filename).absolutePath, options)
            }
            if (bitmaps.values.any { it == null }) {
                Logger3.warn("A bitmap is missing")
                null
            } else {
                // Every tile is assumed to have the first bitmap's size. The stitched grid is the
                // tile count along each axis times that size, so 3 by 2 tiles of 256 px give 768
                // by 512.
                val tileWidth = bitmaps.values.first().width
                val tileHeight = bitmaps.values.first().height
                val minTileX = tileInfos.minOf { it.tileX }
                val maxTileX = tileInfos.maxOf { it.tileX }
                val minTileY = tileInfos.minOf { it.tileY }
                val maxTileY = tileInfos.maxOf { it.tileY }
                val widthPx = (maxTileX - minTileX + 1) * tileWidth
                val heightPx = (maxTileY - minTileY + 1) * tileHeight
                val heightMap = Array(heightPx) { DoubleArray(widthPx) }

                // Decode Terrain-RGB pixels into elevations in meters
                bitmaps.forEach { (tile, bitmap) ->
                    val baseX = (tile.tileX - minTileX) * tileWidth
                    // Each tile is placed by its index relative to the smallest index, so tile
                    // (minTileX+1, minTileY) starts at column tileWidth, row 0.
                    val baseY = (tile.tileY - minTileY) * tileHeight
                    for (y in 0 until tileHeight) {
                        for (x in 0 until tileWidth) {
                            val pixel = bitmap.getPixel(x, y)
                            // Terrain-RGB packs height into R, G and B as a 24-bit number. For
                            // R=1, G=134, B=160 the value is 65536 + 34304 + 160 = 100000, and
                            // -10000 + 100000 * 0.1 gives 0 m.
                            val value = (pixel shr 16 and 0xFF) * 65536 +
                                (pixel shr 8 and 0xFF) * 256 +
                                (pixel and 0xFF)
                            heightMap[baseY + y][baseX + x] = -10000.0 + value * 0.1
                        }
                    }
                }

                // Smooth only when some tile has more than 5% identical consecutive rows
                val rangeMap = TempCurve.smoothingKernels.value as Map<Int, TempRange>
                val smoothRange = rangeMap[zoom]
                // A tile counts when more than 5% of its adjacent row pairs are exactly equal
                // across the full width. A 256-px tile has 255 pairs, so 13 equal pairs (about
                // 5.1%) trigger smoothing and 12 (about 4.7%) do not.
                if (smoothRange != null && bitmaps.keys.any { tile ->
                        var flatRows = 0
                        for (y in 0 until tileHeight - 1) {
                            var flat = true
                            for (x in 0 until tileWidth) {
                                val px = (tile.tileX - minTileX) * tileWidth + x
                                val py = (tile.tileY - minTileY) * tileHeight + y
                                if (heightMap[py][px] != heightMap[py + 1][px]) {
                                    flat = false
                                    break
                                }
                            }
                            if (flat) flatRows++
                        }
                        flatRows.toDouble() / (tileHeight - 1) > 0.05
                    }) {
                    // Smoothing runs over the whole stitched grid, not only the tile that tripped
                    // the check, and it needs a kernel for this zoom in smoothingKernels.
                    smooth(heightMap, heightPx, widthPx, smoothRange)
                }

                // Min and max are taken after smoothing, so they describe the grid that is
                // returned.
                var min = Double.MAX_VALUE
                var max = -Double.MAX_VALUE
                heightMap.forEach { row ->
                    row.forEach { value ->
                        if (value < min) {
                            min = value
                        }
                        if (value > max) {
                            max = value
                        }
                    }
                }

                val meterScaleLat = 1.0 / GeoUtils.latitudeScale((minLat + maxLat) / 2.0)
                val meterScaleLon = 1.0 / GeoUtils.longitudeScale((minLat + maxLat) / 2.0)
                val zoomScale = 2.0.pow(zoom.toDouble())
                val maxLatRadians = GeoUtils.toRadians(maxLat)
                // This is the Web Mercator tile row for a latitude. At latitude 0 the log term is
                // 0, so topTileY is half of 2^zoom, which is 8192 at zoom 14. Rows grow southward,
                // so maxLat gives the top edge.
                val topTileY = (1.0 - ln(tan(maxLatRadians) + 1.0 / cos(maxLatRadians)) / PI) / 2.0 * zoomScale
                // The fractional tile column of minLon, minus the first tile column and converted
                // to pixels, gives where the bounds start inside the stitched grid; at lon 0 and
                // zoom 14 that column is 8192.
                val offsetX = ((minLon + 180.0) / 360.0 * zoomScale - minTileX) * tileWidth
                val offsetY = (topTileY - minTileY) * tileHeight
                val minLatRadians = GeoUtils.toRadians(minLat)
                val bottomTileY = (1.0 - ln(tan(minLatRadians) + 1.0 / cos(minLatRadians)) / PI) / 2.0 * zoomScale
                // scaledWidth and scaledHeight are the bounds' span in grid pixels, measured from
                // the same origin as the offsets.
                val scaledWidth = ((maxLon + 180.0) / 360.0 * zoomScale - minTileX) * tileWidth - offsetX
                val scaledHeight = (bottomTileY - minTileY) * tileHeight - offsetY
                // Each scale multiplies the degree span by the reciprocal of the GeoUtils scale at
                // the mid latitude and divides by the pixel span, giving a per-pixel factor along
                // each axis.
                val scaleX = abs(maxLon - minLon) * meterScaleLon / scaledWidth
                val scaleY = abs(maxLat - minLat) * meterScaleLat / scaledHeight
                TerrainData(heightMap, min, max, scaleX, scaleY, meterScaleLon, meterScaleLat, offsetX, offsetY, scaledWidth, scaledHeight)
            }
        } else {
            Logger3.warn("Tile infos is empty")
            null
        }
        if (result != null) {
            terrainCache[resortId] = result
            return result
        } else {
            Logger3.error("Failed to convert PNGs to terrain data. resortId=$resortId")
            return null
        }
    }

    /**
     * Applies the square kernel range.passes times. Edge samples are dropped and the sum is
     * divided by the weights actually used, so a 3x3 kernel at corner (0,0) averages only its 4
     * in-range samples.
     */
    private fun smooth(heightMap: Array<DoubleArray>, rows: Int, cols: Int, range: TempRange) {
        val weights = range.weights
        val kernelSize = range.kernelSize
        val radius = kernelSize / 2
        var input = heightMap
        // Two buffers alternate as source and target, and after each pass the fresh result becomes
        // the input of the next.
        var output = Array(rows) { DoubleArray(cols) }
        repeat(range.passes) {
            for (row in 0 until rows) {
                val outputRow = output[row]
                for (col in 0 until cols) {
                    var sum = 0.0
                    var weightSum = 0.0
                    for (ky in 0 until kernelSize) {
                        val sampleRow = row + ky - radius
                        if (sampleRow !in 0 until rows) {
                            continue
                        }
                        val inputRow = input[sampleRow]
                        val weightOffset = ky * kernelSize
                        for (kx in 0 until kernelSize) {
                            val sampleCol = col + kx - radius
                            if (sampleCol !in 0 until cols) {
                                continue
                            }
                            // Weights are a flat row-major array, so row ky and column kx sit at
                            // ky * kernelSize + kx.
                            val weight = weights[weightOffset + kx]
                            sum += inputRow[sampleCol] * weight
                            weightSum += weight
                        }
                    }
                    // If every in-range weight is zero, the source value is kept unchanged.
                    outputRow[col] = if (weightSum > 0.0) sum / weightSum else input[row][col]
                }
            }
            val temp = input
            input = output
            output = temp
        }
        // After an odd number of passes the result sits in the scratch buffer and is copied back.
        // After an even number of passes, or zero passes, it is already in heightMap.
        if (input !== heightMap) {
            for (row in 0 until rows) {
                System.arraycopy(input[row], 0, heightMap[row], 0, cols)
            }
        }
    }

    private suspend fun downloadTile(tile: TileInfo): Boolean {
        val file = File(tileCacheDir, tile.filename)
        val urlBuilder = UrlBuilder()
        urlBuilder.parse(tile.url, null)
        val url = urlBuilder.build()
        // The query string carries the access token, so it is left out of the log
        val loggedUrl = tile.url.substringBefore("?")
        Logger3.debug("Downloading $loggedUrl to ${tile.filename}")
        val requestBuilder = RequestBuilder(5)
        requestBuilder.url = url
        val request = HttpRequest(requestBuilder)
        val response = try {
            CancellableJob(httpClient, request, false).execute()
        } catch (e: Throwable) {
            Logger3.error(e, "Failed to download $loggedUrl to ${tile.filename}")
            return false
        }
        response.use {
            // An error status's body is no tile, so nothing is cached and the tile is fetched again
            // on the next call.
            if (!response.isSuccessful) return false
            // The body is written to a temp file in the same directory and then renamed, so a
            // partly written tile never has the name that the existence check in getTerrainData
            // looks for.
            val temp = File.createTempFile(tile.filename, null, tileCacheDir)
            try {
                FileIo.buffer(StreamSink(FileOutputStream(temp, false), IoTimeout())).use { sink ->
                    response.body.source().use { source ->
                        sink.writeAll(source)
                    }
                }
            } catch (e: Throwable) {
                // A write failure removes the temp file and rethrows, so the exception reaches the
                // caller instead of becoming false.
                temp.delete()
                throw e
            }
            if (!temp.renameTo(file)) {
                Logger3.error("Failed to rename $temp to $file")
                temp.delete()
                return false
            }
        }
        return true
    }

    /**
     * A TileStore error and a null list both resume with an IllegalStateException carrying the
     * error message, if there is one.
     */
    suspend fun getAllRegions(): List<TileRegion> = suspendCoroutine { continuation ->
        tileStore.getAllTileRegions { result ->
            val regions = result.value
            if (result.error == null && regions != null) {
                continuation.resume(regions)
            } else {
                continuation.resumeWithException(IllegalStateException(result.error?.message))
            }
        }
    }

    suspend fun getCachedResortIds(): Set<String> =
        getAllRegions().map { it.id }.mapNotNull { it.split("::").firstOrNull() }.toSet()

    fun tilesForBounds(
        minLat: Double,
        maxLat: Double,
        minLon: Double,
        maxLon: Double,
        zoom: Int,
    ): ArrayList<TileInfo> {
        // The top-left tile comes from maxLat and minLon and the bottom-right tile from minLat and
        // maxLon, because tile rows increase southward. The loops then cover every tile in that
        // inclusive range.
        val (minX, minY) = TempCurve.tileForCoordinate(maxLat, minLon, zoom)
        val (maxX, maxY) = TempCurve.tileForCoordinate(minLat, maxLon, zoom)
        val tiles = arrayListOf<TileInfo>()
        for (x in minX..maxX) {
            for (y in minY..maxY) {
                val filename = "terrain-$zoom-$x-$y.png"
                val url = "https://api.mapbox.com/v4/mapbox.terrain-rgb/$zoom/$x/$y.pngraw?access_token=$mapboxAccessToken"
                // TileInfo takes filename, x, url and y in that order.
                tiles.add(TileInfo(filename, x, url, y))
            }
        }
        return tiles
    }

    suspend fun isResortCached(resortId: String): Boolean = getCachedResortIds().contains(resortId)

    suspend fun isGenerationStale(resortId: String, generation: String?): Boolean {
        if (generation == null) {
            return false
        }
        // Only the first region whose ID before "::" equals resortId is checked. A null
        // generation, no region, or no stored generation all count as not stale.
        val regionId = getAllRegions().firstOrNull { it.id.split("::").first() == resortId }?.id ?: return false
        val metadata = withContext(Dispatchers.IO) {
            suspendCoroutine<Value?> { continuation ->
                tileStore.getTileRegionMetadata(regionId) { result ->
                    continuation.resume(result.value)
                }
            }
        }
        val contents = metadata?.contents
        if (contents !is HashMap<*, *>) {
            return false
        }
        // The stored generation is read from the metadata key KEY_MAP_DATA_GENERATION. The region
        // is stale when that value's string differs from the given one, which includes the case
        // where the stored value is not a string.
        val storedGeneration = contents["KEY_MAP_DATA_GENERATION"] as Value? ?: return false
        return storedGeneration.contents as? String != generation
    }

    suspend fun downloadRegion(
        resortId: String,
        metadataOnly: Boolean,
        region: ResortRegion,
        listener: RegionListener,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Same as downloadRegionWithCallback, but the result goes to listener.onResult, and any
        // exception thrown by it or by the load is returned as a failed Result.
        runCatching {
            listener.onResult(loadTileRegion(resortId, region.polygon, region.styleUri, region.metadata, metadataOnly))
        }
    }

}
