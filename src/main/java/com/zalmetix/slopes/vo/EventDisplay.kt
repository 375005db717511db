/*
 * Holds two required String values read from the JSON keys "progress_mode" and "roster".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventDisplay(
  @Json(name = "progress_mode")
  val progressMode: String,
  @Json(name = "roster")
  val roster: String
)
