/*
 * Pass validity span from start to end, with optional origin, renewal, trial and family details.
 * It adds helpers that replace the end and map the subscription origin string onto a ShareTarget.
 */
package com.zalmetix.slopes.vo

import app.records.ShareTarget
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class PassRange(
    @Json(name = "start") val start: Instant,
    @Json(name = "end") val end: Instant,
    @Json(name = "subscription_origin") val subscriptionOriginString: String? = null,
    @Json(name = "transaction_origin") val transactionOriginString: String? = null,
    @Json(name = "auto_renewing") val autoRenewingString: String? = null,
    @Json(name = "is_trial_period") val isTrialPeriod: Boolean? = null,
    @Json(name = "allows_family") val familyMembersAllowed: Int? = null
) {

    companion object {
        @JvmStatic
        fun withEnd(range: PassRange, end: Instant): PassRange {
            return range.copy(end = end)
        }
    }

    /**
     * Matching is exact and case-sensitive: null and "" give NONE, "apple", "google" and "web"
     * give their constants, and any other text, such as "Apple", gives OTHER.
     */
    val subscriptionOrigin: ShareTarget
        get() {
            val originString = subscriptionOriginString
            return if (originString != null) {
                when (originString) {
                    "apple" -> ShareTarget.APPLE
                    "google" -> ShareTarget.GOOGLE
                    "web" -> ShareTarget.WEB
                    "" -> ShareTarget.NONE
                    else -> ShareTarget.OTHER
                }
            } else {
                ShareTarget.NONE
            }
        }
}
