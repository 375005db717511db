/*
 * Holds a path's expanded track points, graph values, optional maximum slope, distance, ascent and
 * descent.
 */
package app.mapping.info

import app.altitude.TrackPoint

data class PathInfo(
    val explodedLocations: List<TrackPoint>,
    val explodedPathForGraph: List<Int?>,
    val maxSlope: Double?,
    val distanceFromStart: Double,
    val ascent: Double,
    val descent: Double,
)
