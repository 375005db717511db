/*
 * Holds a named circular area given by a center coordinate and radius in meters.
 */
package app.recording.reprocess

import com.zalmetix.slopes.location.LocationCoordinate2D

data class SnowCatFacility(
    val name: String,
    val center: LocationCoordinate2D,
    val radiusMeters: Double,
) {
}
