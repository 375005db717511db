/*
 * Holds one pass transfer read from JSON. Equality and hashing depend only on identifier, so two
 * transfers with the same identifier are equal even if their dates, products or claim links
 * differ.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class PassTransfer(
    @Json(name = "identifier")
    val identifier: String,
    @Json(name = "initiated_at")
    val initiatedAt: Instant,
    @Json(name = "product")
    val product: String,
    @Json(name = "claim_link")
    val claimLink: String
) {
    // Transfers are told apart by their identifier alone
    override fun equals(other: Any?): Boolean {
        if (other is PassTransfer) {
            return identifier == other.identifier
        }
        return false
    }

    override fun hashCode(): Int = identifier.hashCode()
}
