/*
 * Holds a Google photo's metadata, parsed from JSON by a Moshi-generated adapter, with helpers
 * that build sized image URLs from its base URL.
 */
package com.zalmetix.slopes.photos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class GooglePhoto(
  @Json(name = "id") val id: String,
  @Json(name = "timestamp") val timestamp: Instant,
  @Json(name = "local_date") val localDate: LocalDate? = null,
  @Json(name = "baseUrl") val baseUrl: String,
  @Json(name = "width") val width: Long,
  @Json(name = "height") val height: Long,
  @Json(name = "productUrl") val productUrl: String) {

  fun getThumbnailUrl(): String {
    return "${baseUrl}=w144-h144-c"
  }

  fun getLargeThumbnailUrl(): String {
    return "${baseUrl}=w300-h300-c"
  }

  /**
   * Requests the photo at its own size: a width of 4000 and a height of 3000 append
   * "=w4000-h3000-c".
   */
  fun getImageUrl(): String {
    return "$baseUrl=w${width}-h$height-c"
  }
}
