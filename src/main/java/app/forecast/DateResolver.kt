/*
 * Resolves a calendar date from an optional UTC offset, falling back to parsing date text.
 */
package app.forecast

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

internal class DateResolver(
    utcOffsetSeconds: Int?,
    private val dateText: String?,
) {
    /**
     * ZoneOffset.ofTotalSeconds throws when the seconds fall outside ±18 hours.
     */
    val utcOffset: ZoneOffset? = utcOffsetSeconds?.let { ZoneOffset.ofTotalSeconds(it) }

    // Prefers the UTC offset; otherwise parses the date text.
    fun resolveDate(now: Instant): LocalDate? {
        utcOffset?.let { return now.atOffset(it).toLocalDate() }
        dateText?.let { return WeatherSummaries.parseDate(it) }
        // Null only when there is no offset and the text is absent or malformed.
        return null
    }

    companion object {
        val forecastHours = listOf(6L, 24L, 30L, 48L, 54L, 72L)
    }
}
