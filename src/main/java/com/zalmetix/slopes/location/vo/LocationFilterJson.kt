/*
 * Holds a location filter's saved state as JSON-mapped fields, and fromJson rebuilds a
 * LocationFilter from it. The three lists default to empty and state defaults to null, so JSON
 * that lacks those keys still decodes.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalmetix.slopes.recording.processor.filter.LocationFilter

@JsonClass(generateAdapter = true)
data class LocationFilterJson(
    @Json(name = "distance_filter") val distanceFilter: Double,
    @Json(name = "last_raw_location") val lastRawLocation: LocationJson?,
    @Json(name = "last_clean_location") val lastCleanLocation: LocationJson?,
    @Json(name = "last_reported_location") val lastReportedLocation: LocationJson?,
    @Json(name = "vertical_speeds_for_averaging") val verticalSpeedsForAveraging: List<Double> = emptyList(),
    @Json(name = "settling_buffer") val settlingBuffer: List<LocationJson> = emptyList(),
    @Json(name = "inaccurate_buffer") val inaccurateBuffer: List<LocationJson> = emptyList(),
    @Json(name = "state") val state: String? = null
) {
    /**
     * Passes this whole object to a LocationFilter constructor; the actual conversion happens
     * there.
     */
    fun fromJson(): LocationFilter = LocationFilter(this)
}
