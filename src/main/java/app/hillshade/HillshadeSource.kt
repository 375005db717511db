/*
 * Feeds contour lines into a custom geometry source in the style. The map calls loadTile for each
 * tile it needs. That launches a background fetch from the contour repository, turns the returned
 * samples into line features and hands them to the style on the main thread. pendingJobs keeps at
 * most one job per tile, and a new load cancels the older one. loadedTiles records the tiles
 * fetched completely, and cancel requests for those tiles are ignored.
 */
package app.hillshade

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.CustomGeometrySourceOptions
import com.mapbox.maps.Style
import com.mapbox.maps.TileOptions
import java.text.NumberFormat
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import terrain.ContourRepository
import terrain.DemService
import terrain.TileSample

/** The contour source's id in the style (the contour layers are pointed at it). */
private const val SourceId = "slopes-contour-source"

class HillshadeSource(
    private val style: Style,
    demService: DemService,
    @Volatile var enabled: Boolean,
) {
    /** Contour labels in feet (the flag the tiles are made with). */
    var imperial: Boolean
        get() = enabled
        set(value) {
            // Writes the same flag that loadTile reads, so a change only affects tiles scheduled
            // afterwards.
            enabled = value
        }

    /** The style the source feeds. */
    val styleManager: Style
        get() = style

    private val tileProvider = ContourRepository(demService)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val pendingJobs = ConcurrentHashMap<CanonicalTileID, Job>()
    private val loadedTiles = ConcurrentHashMap.newKeySet<CanonicalTileID>()

    val options: CustomGeometrySourceOptions = CustomGeometrySourceOptions.Builder()
        .fetchTileFunction { tileID -> loadTile(tileID) }
        .cancelTileFunction { tileID ->
            if (tileID !in loadedTiles) {
                // Only unfinished tiles are cancelled, so a completely loaded tile keeps its data.
                pendingJobs.remove(tileID)?.cancel()
            }
        }
        .minZoom(10)
        .maxZoom(15)
        .tileOptions(
            TileOptions.Builder()
                .tolerance(0.375)
                .tileSize(512)
                .buffer(128/16)
                .clip(false)
                .wrap(false)
                .build()
        )
        .build()

    fun loadTile(tileID: CanonicalTileID) {
        // The flag is read when the load is scheduled, not when it runs.
        val enabled = this.enabled
        // The job starts lazily so it is in pendingJobs before it can run, and its finally block
        // can never run ahead of the put below.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                val tiles = tileProvider.fetchContours(
                    z = tileID.z.toInt(),
                    tx = tileID.x,
                    ty = tileID.y,
                    isFeetUnit = enabled,
                )
                // If the tile was cancelled during the fetch, this stops before the tile is marked
                // or any data is pushed.
                coroutineContext.ensureActive()
                // A null result or a complete one counts as loaded; a partial one is unmarked so a
                // later cancel can still stop a reload.
                if (tiles?.complete != false) {
                    loadedTiles.add(tileID)
                } else {
                    loadedTiles.remove(tileID)
                }
                tiles?.let {
                    val features = it.tiles.filterIsInstance<TileSample>().map(::toFeature)
                    withContext(Dispatchers.Main) {
                        style.setStyleCustomGeometrySourceTileData(SourceId, tileID, features)
                    }
                }
            } finally {
                // The two-argument remove only drops this job, so a newer job for the same tile
                // stays registered.
                pendingJobs.remove(tileID, coroutineContext.job)
            }
        }
        // Replaces any earlier job for the tile and cancels it.
        pendingJobs.put(tileID, job)?.cancel()
        job.start()
    }

    companion object {
        val WORLD_BOUNDS = CoordinateBounds(Point.fromLngLat(-180.0, -85.0), Point.fromLngLat(180.0, 85.0))
        private fun toFeature(tile: TileSample): Feature {
            // Flat values are paired into points, for example [x1, y1, x2, y2] becomes two points;
            // a trailing odd value is dropped.
            val coordinates = tile.values.toList().windowed(2, 2).map { (x, y) -> Point.fromLngLat(x, y) }
            val index = tile.column
            val height = tile.row
            val properties = JsonObject().apply {
                addProperty("ele", height)
                addProperty("index", index)
                // Only lines with an index of 5 or more get a label, formatted with the default
                // locale's grouping.
                if (index >= 5) addProperty("label", NumberFormat.getIntegerInstance().format(height))
            }
            return Feature.fromGeometry(LineString.fromLngLats(coordinates), properties)
        }
    }

}
