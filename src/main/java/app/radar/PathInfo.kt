/*
 * Holds one path's point lists plus its maximum slope, distance from start, ascent and descent.
 */
package app.radar

import java.util.ArrayList

data class PathInfo(
    val explodedLocations: ArrayList<*>,
    val explodedPathForGraph: ArrayList<*>,
    val maxSlope: Double?,
    val distanceFromStart: Double,
    val ascent: Double,
    val descent: Double
)
