/*
 * Holds the three lists of a resort search response, resorts, collectives and locations, each
 * required and non-null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResortsSearchResult(
  @Json(name = "resorts") val resorts: List<ResortDetail>,
  @Json(name = "collectives") val collectives: List<CollectiveDetail>,
  @Json(name = "locations") val locations: List<String>
)
