/*
 * Wraps the OnlineFriend that arrives under the JSON "data" member.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataFriendResponse(
  @Json(name = "data")
  val friend: OnlineFriend
)
