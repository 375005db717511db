/*
 * Wraps the list of collectives found under the JSON "data" member.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectivesResult(
  @Json(name = "data")
  val data: List<CollectiveDetail>
)
