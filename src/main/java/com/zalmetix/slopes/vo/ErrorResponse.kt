/*
 * Holds an optional message and a map of error-string lists, which defaults to empty when absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "message")
    val message: String?,
    @Json(name = "errors")
    val errors: Map<String, List<String>> = emptyMap()
)
