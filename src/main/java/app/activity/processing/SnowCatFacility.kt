/*
 * Holds a named circular area, given as a center coordinate and a radius in meters.
 */
package app.activity.processing

import com.zalmetix.slopes.location.LocationCoordinate2D

data class SnowCatFacility(
        val name: String,
        val center: LocationCoordinate2D,
        val radiusMeters: Double,
)
