/*
 * Holds one online event as read from JSON, keeping its start and end times as raw text. On
 * request it turns the end time into an Instant. parseEnds reads endsRaw with a fixed pattern of
 * seconds precision. It uses the device's default zone when timeIsLocal is set and UTC otherwise.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@JsonClass(generateAdapter = true)
data class OnlineEvent(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "slug") val slug: String,
    @Json(name = "starts") val startsRaw: String,
    @Json(name = "ends") val endsRaw: String,
    @Json(name = "use_local_timezone") val timeIsLocal: Boolean,
    @Json(name = "logo_url") val logoImageUrl: String?,
    @Json(name = "header_url") val headerImageUrl: String?,
    @Json(name = "goal") val goal: String?,
    @Json(name = "prizes") val prizes: String?,
    @Json(name = "is_private") val isPrivate: Boolean,
    @Json(name = "website_url") val website: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "rules") val rules: String?,
    @Json(name = "additional_info") val additionalInfo: String?,
    @Json(name = "event_url") val eventUrl: String?
) {
    fun parseEnds(): Instant {
        // The raw string has no offset, so the zone attached here decides which instant the same
        // wall-clock text means.
        val dtf = when {
            timeIsLocal -> dateTimeFormat.withZone(ZoneId.systemDefault())
            else -> dateTimeFormat.withZone(ZoneId.ofOffset("", ZoneOffset.UTC))
        }
        // Throws DateTimeParseException when endsRaw does not match the pattern exactly, for
        // example when it has fractional seconds or a 'T' separator.
        return dtf.parse(endsRaw, Instant::from)
    }

    companion object {
        /**
         * Shared by all instances because a DateTimeFormatter is immutable; withZone returns a new
         * formatter and leaves this one unchanged.
         */
        private val dateTimeFormat = DateTimeFormatter
            .ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
