/*
 * Wraps an AccountResponse that arrives under the JSON "data" member.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataAccountResponse(
  @Json(name = "data")
  val accountResponse: AccountResponse
)
