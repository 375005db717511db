/*
 * Models an account's purchase data for Moshi under snake_case keys: membership ranges, unused
 * passes, a pass-range expiration instant, transfers and pending activations. All five properties
 * are nullable and none has a default.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.PassTransfer
import com.zalmetix.slopes.vo.UnusedPass
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class AccountPurchases(
    @Json(name = "membership_ranges") val membershipRanges: List<PassRange>?,
    @Json(name = "passes") val passes: List<UnusedPass>?,
    @Json(name = "pass_range_expiration") val passRangeExpiration: Instant?,
    @Json(name = "transfers") val transfers: List<PassTransfer>?,
    @Json(name = "pending_activations") val pendingActivations: List<InProgressPassActivation>?,
)
