/*
 * Holds one collective read from JSON: id and name are required, while url, logo_url and resorts
 * may be null or absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectiveDetail(
  @Json(name = "id")
  val id: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "url")
  val url: String?,
  @Json(name = "logo_url")
  val logoUrl: String?,
  @Json(name = "resorts")
  val resorts: List<ResortDatum>?
)
