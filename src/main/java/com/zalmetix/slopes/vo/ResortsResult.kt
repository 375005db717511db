/*
 * Holds the JSON data array as a required, non-null list of ResortDatum.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResortsResult(
  @Json(name="data") val data: List<ResortDatum>
)
