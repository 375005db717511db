/*
 * Holds an altitude profile and derives the drawing geometry from it: altitudeAt interpolates
 * between points, graphWidth and graphHeight set minimum plot sizes with a 3:1 distance-to-climb
 * ratio, and createScale turns those sizes into pixel factors.
 */
package app.profile

import androidx.annotation.ColorRes
import ranges.CruxRange
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

data class GraphData(
    val values: List<GraphPoint>,
    val minAltitude: Double,
    val maxAltitude: Double,
    val distance: Double,
    @ColorRes val colorRes: Int,
    val mask: Pair<Double, Double>,
    val warnings: List<GraphWarning> = emptyList(),
    val cruxRange: CruxRange? = null,
) {
    /**
     * Uses linear interpolation. For example, points (100, 1000) and (200, 1100) at distance 150
     * give 1050. Past either end, the end point's altitude is returned, and values must not be
     * empty.
     */
    fun altitudeAt(atDistance: Double): Double {
        val index = values.indexOfFirst { it.distance >= atDistance }
        if (index < 0) {
            return values.last().altitude
        } else if (index == 0) {
            return values.first().altitude
        } else {
            val prevPoint = values[index - 1]
            val nextPoint = values[index]
            val dist = nextPoint.distance - prevPoint.distance
            if (dist <= 0) {
                // Edge case of duplicate point
                return nextPoint.altitude
            } else {
                val alt = nextPoint.altitude - prevPoint.altitude
                return prevPoint.altitude + (alt * (atDistance - prevPoint.distance)) / dist
            }
        }
    }

    fun graphWidth(): Double {
        fun getAspectWidth(): Double {
            return (maxAltitude - minAltitude) * 3
        }
        // Example: a climb of 200 gives an aspect width of 600, which beats a distance of 450 and
        // the floor of 300, so the result is 600.
        return ceil(max(max(getAspectWidth(), distance), 300.0))
    }

    fun createScale(width: Float, top: Float, bottom: Float): GraphScales {
        val xScale: Float = (width / graphWidth()).toFloat()
        // The y span runs from a floored baseline 10 below the lowest altitude up to graphHeight;
        // a minimum of 1000 gives a baseline of 990.
        val yScale: Float = (top - bottom) / (graphHeight() - floor(minAltitude - 10)).toFloat()
        return GraphScales(xScale, yScale, floor(minAltitude - 10))
    }

    fun graphHeight(): Double {
        // Calculate a base height
        val baseHeight = 100.0
        val verticalHeight = maxAltitude - minAltitude
        // Calculate the height to keep the distance proportional
        val distanceHeight = distance / 3

        return ceil(max(baseHeight + minAltitude, max(verticalHeight, distanceHeight) + minAltitude + 10))
    }
}
