/*
 * One lift as carried in JSON: id, name, LiftType, an optional capacity, start and end
 * coordinates, and an optional pivots list.
 */
package com.zalmetix.slopes.vo

import app.records.LiftType
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use ResortLiftJsonAdapter, and the null default on pivots is why
 * that adapter needs a defaults constructor.
 */
@JsonClass(generateAdapter = true)
data class ResortLift(@Json(name = "id") val id: String,
                      @Json(name = "name") val name: String,
                      @Json(name = "type") val type: LiftType,
                      @Json(name = "capacity") val capacity: Int?,
                      @Json(name = "start") val start: LocationCoordinate2D,
                      @Json(name = "end") val end: LocationCoordinate2D,
                      @Json(name = "pivots") val pivots: List<LocationCoordinate2D>? = null)
