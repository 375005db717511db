/*
 * Resolves a local date, preferring the UTC offset over the today string; it yields null when
 * neither is given or parsing fails.
 */
package app.snow.forecast

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class DateResolver(
    utcOffsetSeconds: Int?,
    val today: String?
) {
    val zoneOffset = utcOffsetSeconds?.let { ZoneOffset.ofTotalSeconds(it) }
    fun localDate(now: Instant): LocalDate? =
        zoneOffset?.let { now.atOffset(it).toLocalDate() } ?: today?.let(WeatherUtils::parseDate)
    companion object {
        val forecastHours = listOf(6L, 24L, 30L, 48L, 54L, 72L)
    }
}
