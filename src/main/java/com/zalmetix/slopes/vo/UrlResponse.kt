/*
 * Wraps one optional url string read from the JSON key "url".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlResponse(@Json(name = "url") val url: String?)
