/*
 * Moshi maps a JSON event record onto this immutable class, including nested goal, display,
 * eligibility and user objects. Start and end stay as raw zone-less strings, and
 * parseStartsToInstant turns one of them into an Instant using the timeIsLocal flag. The refresh
 * and cutoff times arrive already typed as Instant.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Moshi codegen treats parameters with defaults as optional in the JSON. A missing or null value
 * for a non-null parameter without a default makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class EventDetail(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "slug") val slug: String,
    // Zone-less timestamps: local values when use_local_timezone is true, otherwise UTC.
    @Json(name = "starts") val startsRaw: String,
    @Json(name = "ends") val endsRaw: String,
    @Json(name = "use_local_timezone") val timeIsLocal: Boolean,
    @Json(name = "logo_url") val logoImageUrl: String? = null,
    @Json(name = "header_url") val headerImageUrl: String? = null,
    @Json(name = "prizes") val prizes: String? = null,
    @Json(name = "is_private") val isPrivate: Boolean,
    @Json(name = "website_url") val websiteUrl: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "rules") val rules: String? = null,
    @Json(name = "additional_info") val additionalInfo: String? = null,
    @Json(name = "can_share") val canShare: Boolean,
    @Json(name = "event_url") val eventUrl: String? = null,
    @Json(name = "event_type") val eventType: String,
    @Json(name = "sport_scope") val sportScope: List<String> = emptyList(),
    @Json(name = "equipment_scope") val equipmentScope: List<String> = emptyList(),
    @Json(name = "location_sharing_enabled") val locationSharingEnabled: Boolean,
    @Json(name = "goal") val goal: EventGoal? = null,
    @Json(name = "group_progress") val groupProgress: Double? = null,
    @Json(name = "participant_count") val participantCount: Int,
    @Json(name = "join_cutoff") val joinCutoff: Instant,
    @Json(name = "last_refresh") val lastRefresh: Instant,
    @Json(name = "next_refresh") val nextRefresh: Instant,
    @Json(name = "display") val display: EventDisplay,
    @Json(name = "version") val version: String? = null,
    @Json(name = "eligibility") val eligibility: EventEligibility? = null,
    @Json(name = "user") val user: EventUser? = null
) {
    // Parses a zone-less timestamp in the system zone if timeIsLocal, else in UTC.
    fun parseStartsToInstant(raw: String): Instant {
        // For local events the result depends on the device zone, so the same string can give
        // different instants on different devices.
        val zone = if (timeIsLocal) ZoneId.systemDefault() else ZoneOffset.UTC
        // This expects ISO local date-time text with no offset. A trailing "Z" or offset, or
        // malformed text, throws DateTimeParseException.
        val ldt = LocalDateTime.parse(raw)
        // For example, 09:00 gives 09:00Z in UTC, and 07:00Z in a UTC+2 system zone. Times in a
        // daylight-saving gap move forward, and overlap times take the earlier offset.
        return ldt.atZone(zone).toInstant()
    }
}
