/*
 * Provides terrain helpers: bilinear-style altitude lookup on a height grid, Web Mercator tile
 * lookup and a normalized Gaussian kernel. altitudeAt depends on the shared mutable resortBounds
 * map and returns null for a resort that has no entry in it.
 */
package app.activity2

import app.activity.SerializerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

object TempCurve {

    val resortBounds = mutableMapOf<String, TerrainBounds>()

    val smoothingKernels = lazy(SerializerFactory(27))

    suspend fun altitudeAt(
        resortId: String,
        grid: TerrainData,
        lon: Double,
        lat: Double,
    ): Double? = withContext(Dispatchers.IO) {
        val headings = grid.terrainHeights
        // An empty grid has no first row, so headings[0] throws.
        val width = headings[0].size
        val height = headings.size

        val locationArea = resortBounds[resortId]
        if (locationArea == null) {
            Logger3.error("Resort region is missing. resort=$resortId")
            return@withContext null
        }

        // Convert the point into meters relative to the region origin
        val northMeters = (lat - locationArea.minLon) * grid.metersPerLon
        val eastMeters = (locationArea.maxLat - lon) * grid.metersPerLat

        // Convert to grid coords
        val xMeters = northMeters / grid.metersPerX
        val yMeters = eastMeters / grid.metersPerY

        // Offset by grid origin
        val x = grid.originOffsetX + xMeters
        val y = grid.originOffsetY + yMeters

        // Non-finite coordinates, such as those from a zero metersPerX, give null.
        if (x.isNaN() || x.isInfinite() || y.isNaN() || y.isInfinite())
            return@withContext null

        // Clamping to width - 2 keeps the +1 neighbour in range; a point past the far edge then
        // extrapolates, e.g. width 100 and x = 150.3 give x0 = 98 and dx = 52.3.
        val x0 = x.toInt().coerceAtMost(width - 2)
        val y0 = y.toInt().coerceAtMost(height - 2)

        // toInt truncates toward zero, so x = -0.5 still uses column 0 with dx = -0.5, while x =
        // -1.5 gives -1 and returns null; a grid under two columns wide always returns null.
        if (x0 < 0 || y0 < 0 || x0 >= width || y0 >= height) {
            return@withContext null
        }

        val dx = x - x0
        val dy = y - y0

        val row0 = headings[y0]
        val h00 = row0[x0]
        val h10 = row0.getOrElse(x0 + 1) { h00 }
        // Stays on the current row when the next one is outside the grid
        val row1 = headings.getOrElse(y0 + 1) { row0 }
        // The plane meets h00 at dx = dy = 0, h10 at dx = 1, dy = 0 and h11 at dx = dy = 1;
        // row1[x0] is never read.
        val h11 = row1.getOrElse(x0 + 1) { h00 }

        // Interpolate on the plane through the three neighbouring heights
        h00 - ((h10 - h11) * dy + (h00 - h10) * dx) / 1.0
    }

    /**
     * Standard Web Mercator tile formula, e.g. lat 0, lon 0 at zoom 1 gives tile (1, 1).
     */
    fun tileForCoordinate(lat: Double, lon: Double, zoom: Int): Pair<Int, Int> {
        val northMeters = Math.toRadians(lat)
        val scale = 2.0.pow(zoom)

        val x = ((lon + 180.0) / 360.0 * scale).toInt()
        val y =
            ((1.0 - ln(tan(northMeters) + 1 / cos(northMeters)) / Math.PI) / 2.0 * scale).toInt()

        return x to y
    }

    /**
     * Builds a size by size kernel in row-major order whose weights sum to 1. An even size puts
     * mid off center, e.g. size 4 gives offsets -2 to 1.
     */
    @JvmStatic
    fun create(sigma: Double, size: Int): DoubleArray {
        val kernel = DoubleArray(size * size)
        val mid = size / 2
        val twoSigmaSq = 2 * sigma * sigma
        var sum = 0.0
        for (y in 0..<size) {
            for (x in 0..<size) {
                val dx = (x - mid).toDouble()
                val dy = (y - mid).toDouble()
                val value = exp(-(dx * dx + dy * dy) / twoSigmaSq)
                kernel[y * size + x] = value
                sum += value
            }
        }
        for (i in kernel.indices) kernel[i] /= sum
        return kernel
    }
}
