/*
 * Describes a pass by id, product id and product name, all of them required strings read from
 * JSON.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncomingPass(
        @Json(name = "id") val identifier: String,
        @Json(name = "product_id") val productId: String,
        @Json(name = "product_name") val productName: String
)
