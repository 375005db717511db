/*
 * Holds one URL string that JSON carries under the key action.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(@Json(name = "action") val actionUrl: String)
