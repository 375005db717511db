/*
 * Carries a list of user ids under "user_ids", empty when the key is absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdsBody(
  @Json(name = "user_ids") val userIds: List<String> = listOf()
)
