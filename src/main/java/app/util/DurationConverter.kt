package app.util

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * Time conversions the code makes under one shared name (imported from several packages): instants
 * as fractional epoch seconds or minutes, seconds/minutes as Durations, UTC offsets as TimeZones,
 * and a date as the epoch milliseconds of its UTC midnight (what the date picker takes).
 */
object DurationConverter {
    @JvmStatic
    fun instantToSeconds(instant: Instant): Double = instant.epochSecond + instant.nano / 1_000_000_000.0

    @JvmStatic
    fun instantToDouble(instant: Instant): Double = instantToSeconds(instant)

    @JvmStatic
    fun toSeconds(instant: Instant): Double = instantToSeconds(instant)

    @JvmStatic
    fun toMinutes(instant: Instant): Double = instantToSeconds(instant) / 60.0

    @JvmStatic
    fun secondsToInstant(seconds: Double): Instant {
        val whole = Math.floor(seconds)
        return Instant.ofEpochSecond(whole.toLong(), ((seconds - whole) * 1_000_000_000.0).toLong())
    }

    @JvmStatic
    fun toDuration(seconds: Double): Duration = Duration.ofNanos((seconds * 1_000_000_000.0).toLong())

    @JvmStatic
    fun fromMinutes(minutes: Double): Duration = toDuration(minutes * 60.0)

    @JvmStatic
    fun zoneOf(offset: ZoneOffset): TimeZone = TimeZone.getTimeZone(offset)

    @JvmStatic
    fun toTimeZone(offset: ZoneOffset): TimeZone = zoneOf(offset)

    @JvmStatic
    fun toEpochMilli(date: LocalDate): Long = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
