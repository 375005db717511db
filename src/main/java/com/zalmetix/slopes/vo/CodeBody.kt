/*
 * Holds a single optional code string that is read from or written to JSON.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodeBody (@Json(name = "code") val code: String?)
