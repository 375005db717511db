/*
 * Holds a pass, a start instant and a zone id, serialized with Moshi. equals compares only the
 * pass and the start, and hashCode XORs the hash of the pass id with the hash of the start.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.UnusedPass
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class InProgressPassActivation(
    @Json(name = "unusedPass") val unusedPass: UnusedPass,
    @Json(name = "start") val start: Instant,
    @Json(name = "zone_id") val zoneId: String
) {
    // Equality ignores the zone id.
    override fun equals(other: Any?): Boolean =
        other is InProgressPassActivation && unusedPass == other.unusedPass && start == other.start

    override fun hashCode(): Int = unusedPass.id.hashCode() xor start.hashCode()
}
