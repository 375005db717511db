/*
 * Request body pairing a required android_purchase string with a required install_only flag.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseBody(
        @Json(name = "android_purchase")
        val androidPurchase: String,
        @Json(name = "install_only")
        val installOnly: Boolean
)
