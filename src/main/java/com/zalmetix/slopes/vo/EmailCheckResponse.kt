/*
 * Holds three required Boolean flags, mapped from the short JSON keys haspw, hassiwa and hassiwg
 * to longer property names.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailCheckResponse(
    @Json(name = "haspw")
    val hasPassword: Boolean,
    @Json(name = "hassiwa")
    val hasSignInWithApple: Boolean,
    @Json(name = "hassiwg")
    val hasSignInWithGoogle: Boolean
)
