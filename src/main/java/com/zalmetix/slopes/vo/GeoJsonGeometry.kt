/*
 * Models point, line and polygon shapes as subclasses of one sealed type, each holding only nested
 * coordinate lists.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No adapter is made for the parent, so reading a value typed as GeoJsonGeometry needs some other
 * adapter that picks the subtype.
 */
@JsonClass(generateAdapter = false)
sealed class GeoJsonGeometry {

    @JsonClass(generateAdapter = true)
    data class Point(@Json(name = "coordinates") val coordinates: List<Double>) : GeoJsonGeometry()

    @JsonClass(generateAdapter = true)
    data class LineString(@Json(name = "coordinates") val coordinates: List<List<Double>>) : GeoJsonGeometry()

    @JsonClass(generateAdapter = true)
    data class Polygon(@Json(name = "coordinates") val coordinates: List<List<List<Double>>>) : GeoJsonGeometry()

}
