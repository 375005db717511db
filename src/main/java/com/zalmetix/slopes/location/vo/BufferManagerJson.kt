/*
 * Holds one optional path string, stored in JSON as current_session_logger_path.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BufferManagerJson(
    @Json(name = "current_session_logger_path")
    val currentSessionLoggerPath: String?
)
