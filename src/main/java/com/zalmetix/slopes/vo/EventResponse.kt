/*
 * Wraps one OnlineEvent under data, with an optional Link under links that defaults to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventResponse(
  @Json(name = "data") val data: OnlineEvent,
  @Json(name = "links") val link: Link? = null
)
