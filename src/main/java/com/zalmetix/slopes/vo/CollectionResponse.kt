/*
 * Wraps one CollectionData read from or written under the JSON key "data".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionResponse(
    @Json(name="data") val data: CollectionData,
)
