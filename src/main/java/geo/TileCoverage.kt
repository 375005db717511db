package geo

import com.zalmetix.slopes.location.LocationCoordinate2D
import terrain.DemSource
import terrain.MapStyle
import terrain.TileCoord
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/**
 * The height tiles of each DEM source that cover the box around these boundary points (a resort's
 * bounds, [LocationCoordinate2D]s), at the source's deepest zoom. No points give no tiles.
 */
fun List<Any>.computeTileCoverage(sources: Map<MapStyle, DemSource>): Map<MapStyle, List<TileCoord>> {
    val points = filterIsInstance<LocationCoordinate2D>()
    if (points.isEmpty()) return emptyMap()
    return sources.mapValues { (_, source) ->
        val zoom = source.maxZoom
        val n = 1 shl zoom
        fun x(lon: Double) = floor((lon + 180.0) / 360.0 * n).toInt().coerceIn(0, n - 1)
        fun y(lat: Double): Int {
            val r = Math.toRadians(lat.coerceIn(-85.0511, 85.0511))
            return floor((1.0 - ln(tan(r) + 1.0 / kotlin.math.cos(r)) / PI) / 2.0 * n).toInt().coerceIn(0, n - 1)
        }
        val xs = x(points.minOf { it.longitude })..x(points.maxOf { it.longitude })
        val ys = y(points.maxOf { it.latitude })..y(points.minOf { it.latitude })
        xs.flatMap { tx -> ys.map { ty -> TileCoord(zoom, tx, ty) } }
    }
}
