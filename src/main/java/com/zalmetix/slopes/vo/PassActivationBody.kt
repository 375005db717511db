/*
 * Request body carrying a transaction id, product, start date and supported client conditionals
 * under snake_case JSON keys.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassActivationBody(
        @Json(name = "transaction_id") val transactionId: Long,
        @Json(name = "product") val product: String,
        @Json(name = "start_date") val startDate: Long,
        @Json(name = "supported_client_conditionals") val supportedClientConditionals: List<String>
)
