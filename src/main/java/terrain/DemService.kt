package terrain

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.activity.ResortRepositoryDefaults
import app.geo.ActionHelper
import okhttp3.OkHttpClient
import app.logging.Logger
import app.util7.NetworkMonitor
import app.tiles.TileUrlFactory
import java.io.File
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

/**
 * Provides elevation tiles from the configured terrain sources, one
 * [DemTileRepository] per [MapStyle].
 */
class DemService(
    application: Application,
    private val resortStore: ResortRepositoryDefaults,
    networkMonitor: NetworkMonitor,
    httpClient: OkHttpClient,
    mapboxAccessToken: String,
) {
    /**
     * SupervisorJob keeps one failing child from cancelling the other children of this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * associateBy keeps the last source per style, so each style must appear once. Each repository
     * gets its own downloader, persistent cache and disk cache directory.
     */
    private val sources: Map<MapStyle, DemTileRepository> =
        listOf(
            DemSource.TERRAIN_MAPTERHORN,
            DemSource(
                MapStyle.MAPBOX,
                TileEncoding.MAPBOX_TERRAIN_RGB,
                "TerrainRGB",
                "png",
                256,
                14,
                TileUrlFactory(mapboxAccessToken, 24),
            ),
        ).associateBy(
            keySelector = { source -> source.kind },
            valueTransform = { source ->
                DemTileRepository(
                    TileDownloader(source, httpClient),
                    source.createCache(application.noBackupFilesDir),
                    DemDiskCache(File(application.cacheDir, source.cacheName), source.suffix, 8L * 1024 * 1024),
                    scope,
                    ::isOnline,
                )
            },
        )

    /**
     * getValue throws if the key is absent; MAPTERHORN is always in the list above.
     */
    val terrainSource: DemTileRepository = sources.getValue(MapStyle.MAPTERHORN)

    val connectivity = application.getSystemService(ConnectivityManager::class.java)!!

    /**
     * replay = 1 with DROP_OLDEST makes tryEmit always succeed without suspending, collapses
     * bursts to one pending request, and hands a new collector of updates the latest request.
     */
    private val refreshRequests =
        MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Emits whenever a refresh is requested or any source reports new tiles. */
    val updates: Flow<Unit> =
        merge(refreshRequests, *sources.values.map { it.tileUpdates }.toTypedArray())

    init {
        scope.launch {
            // Every status value triggers a refresh; the value itself is ignored.
            networkMonitor.status.asFlow().collect {
                refreshRequests.tryEmit(Unit)
            }
        }
        scope.launch {
            // Request a refresh whenever a network becomes available.
            callbackFlow {
                val manager = application.getSystemService(ConnectivityManager::class.java)!!
                val callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        trySend(Unit)
                    }
                }
                manager.registerDefaultNetworkCallback(callback)
                // The callback stays registered until the collecting coroutine is cancelled with
                // the scope.
                awaitClose { manager.unregisterNetworkCallback(callback) }
            }.collect {
                refreshRequests.tryEmit(Unit)
            }
        }
    }

    private fun isOnline(): Boolean {
        // No active network or no capabilities counts as offline; only the INTERNET capability is
        // checked.
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The stored bytes of a Mapterhorn tile (no download), for smoothing its neighbours' seams. */
    fun localTileData(tile: TileCoord): ByteArray? = terrainSource.readTileBytes(tile)

    /** Picks the repository serving the given location. */
    fun sourceAt(latitude: Double, longitude: Double): DemTileRepository {
        ActionHelper.tileAt(latitude, longitude, 0)
        // Every location is currently served by Mapterhorn.
        return sources.getValue(MapStyle.MAPTERHORN)
    }

    /**
     * Loads all height tiles covering the geographic bounding box
     * [south, north] x [west, east] at [zoom], capped at the source's deepest zoom.
     */
    suspend fun loadTileGrid(
        south: Double, north: Double,
        west: Double, east: Double,
        zoom: Int,
    ): TileGrid {
        val repository = sourceAt((south + north) / 2, (west + east) / 2)
        // Example: maxZoom 12, zoomOffset 2 and zoom 16 give n = 14.
        val n = min(zoom, repository.config.source.maxZoom + repository.config.source.zoomOffset)
        val nw = ActionHelper.tileAt(north, west, n)
        val se = ActionHelper.tileAt(south, east, n)

        val tiles = coroutineScope {
            // Rows are the outer loop, so tiles come back in row-major order from nw to se.
            val calls = (nw.y..se.y).map { y ->
                (nw.x..se.x).map { x ->
                    async { fetchTileAt(repository, n, x, y) }
                }
            }.flatten()
            // awaitAll fails on the first failed request, cancelling the rest, and the exception
            // leaves coroutineScope.
            calls.awaitAll()
        }
        return TileGrid(tiles)
    }

    /** The elevations of the box from [south] to [north] and [west] to [east], read at [zoom]. */
    suspend fun lookupForBounds(south: Double, north: Double, west: Double, east: Double, zoom: Int): ElevationLookup =
        ElevationLookup(loadTileGrid(south, north, west, east, zoom))

    /**
     * Loads the tiles covering a resort's boundary, syncing the resort first
     * when no boundary is cached.
     */
    /** The resort [resortId] from the resort store, synced from the server when it is missing. */
    suspend fun resort(resortId: String): com.zalmetix.slopes.db.Resort? = resortStore.getOrSync(resortId)

    /** The resorts of [resortIds] already stored on the device (read off the main thread; none is synced). */
    suspend fun storedResorts(resortIds: List<String>): List<com.zalmetix.slopes.db.Resort> =
        kotlinx.coroutines.withContext(Dispatchers.IO) { resortStore.get(resortIds) }

    suspend fun resortBounds(resortId: String, zoom: Int): TileGrid {
        var rect = resortStore.get(resortId)?.bounds
        // Null and empty both trigger a sync; a failed sync is logged and the cache is read again
        // anyway.
        if (rect.isNullOrEmpty()) {
            try {
                resortStore.getOrSync(resortId, emptyList())
            } catch (e: Exception) {
                Logger.error(e, "Failed to sync resort for elevation. resort=$resortId")
            }
            rect = resortStore.get(resortId)?.bounds
        }
        // Still empty after the sync attempt, so no box can be built.
        if (rect.isNullOrEmpty()) {
            throw ElevationException("No bounds for resort $resortId")
        }
        val south = rect.minOf { pt -> pt.latitude }
        val north = rect.maxOf { pt -> pt.latitude }
        val west  = rect.minOf { pt -> pt.longitude }
        val east  = rect.maxOf { pt -> pt.longitude }
        return loadTileGrid(south, north, west, east, zoom)
    }

    /**
     * Returns tileCount² tiles in row-major order, or null if any request throws IOException;
     * other exceptions propagate.
     */
    suspend fun fetchElevationTiles(
        zoom: Int,
        tileStartX: Int,
        tileStartY: Int,
        tileCount: Int,
        centerLat: Double,
        centerLon: Double,
    ): List<HeightTile>? {
        val repository = sourceAt(centerLat, centerLon)
        return try {
            coroutineScope {
                (0 until tileCount).map { ty ->
                    (0 until tileCount).map { tx ->
                        // Wrap horizontally, clamp vertically to the last tile row
                        val x = (tileStartX + tx).mod(1 shl zoom)
                        // Example at zoom 2 (4 tiles per axis): x 5 wraps to 1, x −1 to 3, y 5
                        // clamps to 3.
                        val y = (tileStartY + ty).coerceAtMost((1 shl zoom) - 1)
                        async { fetchTileAt(repository, zoom, x, y) }
                    }
                }.flatten().awaitAll()
            }
        } catch (e: IOException) {
            null
        }
    }
}

/** The names other parts of the program give the DEM service. */
typealias ElevationRepository = DemService
typealias DefaultDemService = DemService
typealias DefaultElevationSource = DemService
