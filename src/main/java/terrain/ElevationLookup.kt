package terrain

import com.mapbox.geojson.LineString
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/**
 * Elevations read from a grid of height tiles (the DEM tiles around a resort): a point's elevation
 * is interpolated between the four nearest samples of the tile that holds it. Points outside the
 * loaded tiles, or where a tile has no data, have none (null).
 */
class ElevationLookup(val grid: TileGrid) {

    /** The elevation in metres at ([latitude], [longitude]), or null outside the grid. */
    fun elevationAt(latitude: Double, longitude: Double): Double? {
        for (tile in grid.tiles) {
            val coord = tile.coord
            val n = (1 shl coord.zoom).toDouble()
            // The point's position inside this tile, 0 to 1 on each axis (Web Mercator rows grow
            // south).
            val lat = Math.toRadians(latitude.coerceIn(-85.0511, 85.0511))
            val fx = (longitude + 180.0) / 360.0 * n - coord.tileX
            val fy = (1.0 - ln(tan(lat) + 1.0 / cos(lat)) / PI) / 2.0 * n - coord.tileY
            if (fx < 0.0 || fx >= 1.0 || fy < 0.0 || fy >= 1.0) continue
            // Samples sit at pixel centres: 256 per side.
            val px = (fx * SIZE - 0.5).coerceIn(0.0, SIZE - 1.0)
            val py = (fy * SIZE - 0.5).coerceIn(0.0, SIZE - 1.0)
            val x0 = floor(px).toInt()
            val y0 = floor(py).toInt()
            val x1 = minOf(x0 + 1, SIZE.toInt() - 1)
            val y1 = minOf(y0 + 1, SIZE.toInt() - 1)
            val tx = px - x0
            val ty = py - y0
            val top = tile.heightAt(x0, y0) * (1 - tx) + tile.heightAt(x1, y0) * tx
            val bottom = tile.heightAt(x0, y1) * (1 - tx) + tile.heightAt(x1, y1) * tx
            val elevation = top * (1 - ty) + bottom * ty
            return elevation.takeUnless { it.isNaN() }
        }
        return null
    }

    /** The sum of the climbs between consecutive points of [line]; null when a point has no elevation. */
    fun getTotalUp(line: LineString): Double? {
        val elevations = elevationsOf(line) ?: return null
        return elevations.zipWithNext { a, b -> maxOf(0.0, b - a) }.sum()
    }

    /** The highest point of [line] less its lowest; null when a point has no elevation. */
    fun getMaxVerticalDrop(line: LineString): Double? {
        val elevations = elevationsOf(line) ?: return null
        if (elevations.isEmpty()) return null
        return elevations.max() - elevations.min()
    }

    private fun elevationsOf(line: LineString): List<Double>? =
        line.coordinates().map { point -> elevationAt(point.latitude(), point.longitude()) ?: return null }

    private companion object {
        const val SIZE = 256.0
    }
}
