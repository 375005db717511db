package app.geo

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/** A slippy-map tile's column and row. */
data class TilePosition(val x: Int, val y: Int)

/** Tile arithmetic of the elevation code. */
object ActionHelper {
    /** The tile holding ([latitude], [longitude]) at [zoom] (Web Mercator, rows growing south). */
    fun tileAt(latitude: Double, longitude: Double, zoom: Int): TilePosition {
        val n = 1 shl zoom
        val x = floor((longitude + 180.0) / 360.0 * n).toInt().coerceIn(0, n - 1)
        val lat = Math.toRadians(latitude.coerceIn(-85.0511, 85.0511))
        val y = floor((1.0 - ln(tan(lat) + 1.0 / kotlin.math.cos(lat)) / PI) / 2.0 * n).toInt().coerceIn(0, n - 1)
        return TilePosition(x, y)
    }
}
