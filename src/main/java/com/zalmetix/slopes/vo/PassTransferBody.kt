/*
 * Request body carrying a numeric transaction id and a product name, both required.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassTransferBody(
    @Json(name = "transaction_id")
    val transactionId: Long,
    @Json(name = "product")
    val product: String
)
