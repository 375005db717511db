/*
 * Wraps a single required TripData under the JSON key "data".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class TripResponse(@Json(name = "data") val data: TripData)
