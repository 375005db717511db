package terrain

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Tile cache shared by DEM consumers: a size-bounded memory cache in front of a local and a remote
 * source. Parent tiles are decoded once and split into their child tiles; missing tiles can be served
 * as interpolations of an ancestor.
 */
class DemTileRepository(
    val config: DemSource2,
    private val localSource: DemDiskCache,
    private val remoteSource: DemDiskCache,
    private val scope: CoroutineScope,
    isOnline: () -> Boolean
) {
    private data class FetchKey(
        val parent: TileCoord,
        val zoomOffset: Int
    )

    private val isOnline: () -> Boolean = isOnline
    private val clock: () -> Long = { System.currentTimeMillis() }

    /**
     * With DROP_OLDEST, emitting never suspends, and a burst of updates leaves at most one pending
     * signal.
     */
    private val _tileUpdates = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val tileUpdates: SharedFlow<Unit> = _tileUpdates

    // Bounded by a quarter of the heap, capped at 100 MiB.
    private val memoryCache = TileCache(0, min(100L * 1024 * 1024, Runtime.getRuntime().maxMemory() / 4))
    private val pendingParents = HashMap<FetchKey, Deferred<Map<TileCoord, HeightTile>>>()
    private val pendingTiles = HashMap<TileCoord, Deferred<HeightTile?>>()

    /** Tiles known to be missing at the source; [fetchTile] refuses any tile at or below one of them. */
    private val unavailableTiles: MutableSet<TileCoord> = ConcurrentHashMap.newKeySet()

    /**
     * Entries in [memoryCache] holding data interpolated from an ancestor rather than decoded from a
     * source tile. A decoded tile for the same coordinate clears the marker.
     */
    private val derivedTiles: MutableSet<TileCoord> = ConcurrentHashMap.newKeySet()

    /** Time of the last failed parent fetch, or null after a success. */
    @Volatile var lastFailureTime: Long? = null

    /**
     * The tile for [tile] from memory, from its parent group, or interpolated from an ancestor when
     * the parent group cannot be loaded.
     */
    suspend fun getTile(tile: TileCoord): HeightTile {
        // Parents go up to maxZoom and each one splits zoomOffset levels deeper, so this is the
        // deepest zoom that can be served.
        if (tile.zoom > config.spec.maxZoom + config.spec.zoomOffset) {
            throw IOException("${tile.key()} is past z${config.spec.maxZoom + config.spec.zoomOffset}")
        }
        val cached = memoryCache.getGrid(tile)
        // A derived tile can still be replaced by a real fetch while online; offline the hit stands.
        if (cached != null && (!cached.derived || !isOnline())) {
            return cached
        }
        return try {
            // The parent sits zoomOffset levels up, clamped at zoom 0. With an offset of 5, a z3
            // tile uses its z0 ancestor with an offset of 3.
            val parentKey = tile.atZoom(tile.zoom - min(config.spec.zoomOffset, tile.zoom)) ?: tile
            val fetchKey = FetchKey(parentKey, tile.zoom - parentKey.zoom)
            val group = startShared(pendingParents, fetchKey) {
                try {
                    val bytes = loadBytes(fetchKey.parent)
                    (decodeTileGroup(bytes, fetchKey)
                        ?: throw IOException("DEM parent tile ${fetchKey.parent.key()} did not decode"))
                        .also { lastFailureTime = null }
                } catch (e: IOException) {
                    lastFailureTime = clock()
                    throw e
                }
            }
            // Wait at most 5s for the parent group. Without a recent failure, serve an interpolated
            // ancestor meanwhile and let the fetch finish in the background; otherwise keep waiting.
            val map = withTimeoutOrNull(5_000) { group.await() }
                ?: run {
                    // The return leaves getTile from inside the inline run. runCatching keeps a
                    // failure of the background await from reaching the scope.
                    if (!hasRecentFailure) findAncestorTile(tile)?.let {
                        scope.launch { runCatching { group.await() } }
                        return it
                    }
                    group.await()
                }
            map[tile] ?: throw IOException("DEM tile for ${tile.key()} did not decode")
        } catch (e: CancellationException) {
            throw e
        } catch (e: TileException) {
            // The source has no such tile: derive it from the parent instead.
            deriveTile(tile) ?: throw e
        } catch (e: IOException) {
            findAncestorTile(tile) ?: throw e
        }
    }

    /** The bytes for [tile] from the local source, else from the remote one, or null. */
    fun cachedBytes(tile: TileCoord): ByteArray? =
        localSource.readTile(tile) ?: remoteSource.readTile(tile)

    /** The stored bytes of [tile] under the name the terrain interceptor reads. */
    fun readTileBytes(tile: TileCoord): ByteArray? = cachedBytes(tile)

    /**
     * The bytes for [tile]: stored ones, else downloaded from the source while online (kept in the
     * remote source's cache). A tile the source lacks is remembered as unavailable.
     */
    suspend fun loadBytes(tile: TileCoord): ByteArray {
        cachedBytes(tile)?.let { return it }
        if (!isOnline()) throw TileDecodeException("Offline; not downloading ${tile.key()}")
        val bytes = try {
            config.downloadTile(tile)
        } catch (e: TileException) {
            unavailableTiles += tile
            throw e
        }
        remoteSource.writeTile(tile, bytes)
        return bytes
    }

    /** True within 5s of the last recorded fetch failure. */
    private val hasRecentFailure: Boolean
        get() = lastFailureTime?.let { clock() - it < 5_000 } == true

    /**
     * [tile] interpolated from its direct parent, which is loaded through [getTile]. Null at zoom 10 and
     * below or when the parent cannot be loaded.
     */
    suspend fun deriveTile(tile: TileCoord): HeightTile? {
        // The zoom-10 floor bounds the deriveTile → getTile → deriveTile recursion.
        if (tile.zoom <= 10) return null
        val parent = tile.atZoom(tile.zoom - 1) ?: return null
        val parentTile = try {
            getTile(parent)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            return null
        }
        // A child of a derived parent stays marked as derived.
        val child = parentTile.interpolateChild(tile, parentTile.derived) ?: return null
        memoryCache.putGrid(tile, child)
        if (child.derived) derivedTiles += tile
        return child
    }

    /**
     * [coord] interpolated from its nearest ancestor (down to zoom 10) that is decoded in memory or can be
     * decoded from cached bytes. The result is cached in memory and marked as derived.
     */
    private fun findAncestorTile(coord: TileCoord): HeightTile? {
        for (zoom in coord.zoom - 1 downTo 10) {
            val ancestor = coord.atZoom(zoom) ?: continue
            // Derived ancestors are skipped, so interpolation always starts from decoded heights.
            val map = memoryCache.getGrid(ancestor)?.takeUnless { it.derived }
                ?: run {
                    // This computes the same parent and offset as getTile, so the decoded group
                    // matches the one getTile would load.
                    val deferredOffset = config.spec.zoomOffset.coerceAtMost(ancestor.zoom)
                    val deferredParent = ancestor.atZoom(ancestor.zoom - deferredOffset) ?: ancestor
                    val fetchKey = FetchKey(deferredParent, ancestor.zoom - deferredParent.zoom)
                    // Decoding caches every sibling tile of the group as a side effect.
                    cachedBytes(deferredParent)?.let { decodeTileGroup(it, fetchKey) }?.get(ancestor)
                }
                ?: continue
            val hit = map.interpolateChild(coord, true) ?: continue
            memoryCache.putGrid(coord, hit)
            derivedTiles += coord
            return hit
        }
        return null
    }

    /**
     * Decodes the parent's bytes and splits the heights into its 2^zoomOffset × 2^zoomOffset child tiles
     * of 256×256 samples, caching each one. Null when the image doesn't decode or its size doesn't fit.
     */
    private fun decodeTileGroup(parentBytes: ByteArray, fetchKey: FetchKey): HashMap<TileCoord, HeightTile>? {
        val parent = fetchKey.parent
        val zoomOffset = fetchKey.zoomOffset
        val raw = config.decoder.decode(parentBytes) ?: return null
        val encoding = config.spec.encoding
        val subPerAxis = 1 shl zoomOffset
        val page = subPerAxis * 256
        val size = raw.width
        // Only a square image whose side is a whole multiple of the group's pixel size can be split.
        if (size != raw.height || size < page || size % page != 0) return null
        val pixels = raw.pixels
        val decoded = FloatArray(pixels.size) { i ->
            val rgb = pixels[i]
            val r = rgb shr 16 and 0xff
            val g = rgb shr 8 and 0xff
            val b = rgb and 0xff
            when (encoding) {
                // Example: r=128, g=0, b=0 gives 0 m.
                DemEncoding.TERRARIUM -> b / 256.0f + (r * 256.0f + g) - 32768.0f
                // Example: r=1, g=134, b=160 gives 100000 × 0.1 − 10000 = 0 m.
                DemEncoding.MAPBOX_TERRAIN_RGB -> (g * 256 + r * 65536 + b) * 0.1f + -10000.0f
            }
        }
        // Box-average larger images down to the group's resolution.
        val heights = if (size == page) {
            decoded
        } else {
            val factor = size / page
            val scale = 1.0f / (factor * factor)
            FloatArray(page * page) { i ->
                val col = i % page
                val row = i / page
                var sum = 0.0f
                for (dy in 0 until factor) {
                    // This is the row-major index of block row dy. With factor 2 and size 1024,
                    // output (row 1, col 3) averages source rows 2–3, columns 6–7.
                    val start = col * factor + (row * factor + dy) * size
                    for (dx in 0 until factor) {
                        sum += decoded[start + dx]
                    }
                }
                sum * scale
            }
        }
        val result = HashMap<TileCoord, HeightTile>(subPerAxis * subPerAxis)
        for (py in 0 until subPerAxis) {
            for (px in 0 until subPerAxis) {
                val id = parent.zoom + zoomOffset
                val x = parent.tileX * subPerAxis + px
                val y = parent.tileY * subPerAxis + py
                val coord = TileCoord(id, x, y)
                // With offset 0 the whole array is the single tile and is not copied.
                val tileHeights = if (page == 256) {
                    heights
                } else {
                    FloatArray(65536).also { out ->
                        for (row in 0 until 256) {
                            // This copies one 256-sample row of sub-tile (px, py) out of the
                            // page-wide array.
                            System.arraycopy(heights, px * 256 + (py * 256 + row) * page, out, row * 256, 256)
                        }
                    }
                }
                result[coord] = HeightTile(coord, tileHeights, encoding, false, coord.zoom)
            }
        }
        // The derived marker is dropped before the put, so a decoded tile replaces the derived
        // state.
        var replacedDerived = false
        for ((subtile, tile) in result) {
            if (derivedTiles.remove(subtile)) replacedDerived = true
            memoryCache.putGrid(subtile, tile)
        }
        // Collectors learn that decoded tiles now stand where interpolated ones were served.
        if (replacedDerived) _tileUpdates.tryEmit(Unit)
        return result
    }

    /**
     * Loads the single tile [tile]. Fails while offline and for tiles at or below a tile known to be
     * missing at the source.
     */
    suspend fun fetchTile(tile: TileCoord): HeightTile? {
        if (!isOnline()) throw TileDecodeException("Offline; not downloading ${tile.key()}")
        if (unavailableTiles.isNotEmpty() &&
            (tile.zoom downTo 10 - min(config.spec.zoomOffset, 10)).any { tile.atZoom(it) in unavailableTiles }
        ) {
            throw TileException(tile)
        }
        return startShared(pendingTiles, tile) {
            // An offset of 0 decodes only this tile, without splitting.
            decodeTileGroup(loadBytes(tile), FetchKey(tile, 0))?.get(tile)
        }.await()
    }

    /**
     * The running job for [key] in [map], or a new lazily started one running [block]. The entry is
     * removed once its job completes.
     */
    private fun <K, V> startShared(
        map: HashMap<K, Deferred<V>>,
        key: K,
        block: suspend CoroutineScope.() -> V
    ): Deferred<V> {
        val deferred = synchronized(map) {
            // The job is created LAZY so that the map entry and the completion handler exist
            // before it can run.
            map[key] ?: scope.async(start = CoroutineStart.LAZY, block = block).also { created ->
                map[key] = created
                created.invokeOnCompletion {
                    synchronized(map) {
                        // The identity check keeps a finished job from removing a newer job stored
                        // under the same key.
                        if (map[key] === created) map.remove(key)
                    }
                }
            }
        }
        // This starts the job outside the lock. Calling start again on a running job has no
        // effect.
        deferred.start()
        return deferred
    }
}
