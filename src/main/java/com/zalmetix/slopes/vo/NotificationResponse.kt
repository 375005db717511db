/*
 * Wraps a single NotificationData under the JSON key data, with notification as a second name for
 * it.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse(
  @Json(name = "data")
  val data: NotificationData
) {
  /** The notification the answer carries. */
  val notification: NotificationData get() = data
}
