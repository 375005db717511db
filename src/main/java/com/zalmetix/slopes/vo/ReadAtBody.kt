/*
 * Body with a required read_at Long and an optional version defaulting to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadAtBody(
        @Json(name = "read_at")
        val readAt: Long,
        @Json(name = "version")
        val version: String? = null
)
