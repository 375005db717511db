package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import ra.s_2

/**
 * An absent "stored" key yields false, and the adapter rejects a JSON null.
 */
@s_2(generateAdapter = true)
data class SosStatusResponse(
    @Json(name = "stored")
    val stored: Boolean = false
)
