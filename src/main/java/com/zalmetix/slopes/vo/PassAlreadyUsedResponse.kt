/*
 * Response flag, read from pass_already_used, telling whether a pass was already used.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassAlreadyUsedResponse(
        @Json(name = "pass_already_used") val passAlreadyUsed: Boolean
)
