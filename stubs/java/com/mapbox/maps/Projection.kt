// Part of the Mapbox Maps stand-in (not served): the flat Web Mercator projection (512-pixel
// tiles) that the stand-in map, snapshotter and queries use to turn coordinates into view pixels.
// Bearing rotates about the padded centre; pitch does not tilt the stand-in's flat view.
package com.mapbox.maps

import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tan

class Projection(
    val center: Point,
    val zoom: Double,
    val bearing: Double,
    val padding: EdgeInsets,
    val width: Double,
    val height: Double,
) {
    private val worldSize = TILE_SIZE * Math.pow(2.0, zoom)
    private val centerX = (width + padding.left - padding.right) / 2
    private val centerY = (height + padding.top - padding.bottom) / 2

    fun pixelFor(point: Point): ScreenCoordinate {
        val dx = (mercatorX(point.longitude()) - mercatorX(center.longitude())) * worldSize
        val dy = (mercatorY(point.latitude()) - mercatorY(center.latitude())) * worldSize
        val rad = -bearing * PI / 180
        return ScreenCoordinate(centerX + dx * cos(rad) - dy * sin(rad), centerY + dx * sin(rad) + dy * cos(rad))
    }

    fun coordinateFor(pixel: ScreenCoordinate): Point {
        val px = pixel.x - centerX
        val py = pixel.y - centerY
        val rad = bearing * PI / 180
        val dx = px * cos(rad) - py * sin(rad)
        val dy = px * sin(rad) + py * cos(rad)
        val x = mercatorX(center.longitude()) + dx / worldSize
        val y = mercatorY(center.latitude()) + dy / worldSize
        return Point.fromLngLat(x * 360 - 180, latitudeOf(y))
    }

    companion object {
        const val TILE_SIZE = 512.0
        private const val MAX_LATITUDE = 85.051128779806604

        fun mercatorX(longitude: Double) = (longitude + 180) / 360
        fun mercatorY(latitude: Double): Double {
            val lat = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180
            return (1 - ln(tan(lat) + 1 / cos(lat)) / PI) / 2
        }
        fun latitudeOf(mercatorY: Double) = atan(kotlin.math.sinh(PI * (1 - 2 * mercatorY))) * 180 / PI

        /**
         * Latitude and zoom go in unclamped here, whereas Mapbox's
         * Projection.getMetersPerPixelAtLatitude clamps both to its supported ranges first.
         */
        fun metersPerPixel(latitude: Double, zoom: Double) =
            cos(latitude * PI / 180) * 2 * PI * 6378137.0 / (TILE_SIZE * Math.pow(2.0, zoom))

        /**
         * The camera that shows all [points] inside a [width] x [height] view less [padding], at
         * the given bearing; the zoom is capped at [maxZoom].
         */
        fun fit(points: List<Point>, padding: EdgeInsets, bearing: Double, maxZoom: Double, width: Double, height: Double): Pair<Point, Double> {
            if (points.isEmpty()) return Point.fromLngLat(0.0, 0.0) to 0.0
            val rad = -bearing * PI / 180
            var minX = Double.MAX_VALUE; var maxX = -Double.MAX_VALUE
            var minY = Double.MAX_VALUE; var maxY = -Double.MAX_VALUE
            for (p in points) {
                val x = mercatorX(p.longitude()); val y = mercatorY(p.latitude())
                val rx = x * cos(rad) - y * sin(rad); val ry = x * sin(rad) + y * cos(rad)
                minX = min(minX, rx); maxX = max(maxX, rx); minY = min(minY, ry); maxY = max(maxY, ry)
            }
            val cx = (minX + maxX) / 2; val cy = (minY + maxY) / 2
            val back = -rad
            val mx = cx * cos(back) - cy * sin(back); val my = cx * sin(back) + cy * cos(back)
            val availableW = max(1.0, width - padding.left - padding.right)
            val availableH = max(1.0, height - padding.top - padding.bottom)
            val spanX = maxX - minX; val spanY = maxY - minY
            val scaleX = if (spanX > 0) availableW / (spanX * TILE_SIZE) else Double.MAX_VALUE
            val scaleY = if (spanY > 0) availableH / (spanY * TILE_SIZE) else Double.MAX_VALUE
            val scale = min(scaleX, scaleY)
            val zoom = if (scale == Double.MAX_VALUE) maxZoom else min(maxZoom, log2(scale))
            return Point.fromLngLat(mx * 360 - 180, latitudeOf(my)) to zoom.coerceIn(0.0, 22.0)
        }
    }
}
