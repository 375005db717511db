/*
 * Request body carrying one required string, sent as JSON key product.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductBody(
        @Json(name = "product")
        val product: String
)
