/*
 * Holds a count together with its date kept as raw JSON text; the LocalDate view parses that text
 * as ISO yyyy-MM-dd, so a malformed date fails on first read of date, not during deserialization.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusChange(
    @Json(name = "count") val count: Int,
    @Json(name = "date") val dateString: String
) {
    // Parsed on first access only
    val date: LocalDate by lazy { LocalDate.parse(dateString, ISO_LOCAL_DATE_FORMAT) }

    companion object {
        val ISO_LOCAL_DATE_FORMAT = DateTimeFormatter.ISO_LOCAL_DATE
    }
}
