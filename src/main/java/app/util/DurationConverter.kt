package app.util

import app.data.convert.ValueAdapter
import app.slopes.util.secondsToDuration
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
    fun instantToSeconds(instant: Instant): Double = ValueAdapter.epochSecondsOf(instant)

    @JvmStatic
    fun instantToDouble(instant: Instant): Double = instantToSeconds(instant)

    @JvmStatic
    fun toSeconds(instant: Instant): Double = instantToSeconds(instant)

    @JvmStatic
    fun toMinutes(instant: Instant): Double = instantToSeconds(instant) / 60.0

    @JvmStatic
    fun secondsToInstant(seconds: Double): Instant = ValueAdapter.instantOfEpochSeconds(seconds)

    @JvmStatic
    fun toDuration(seconds: Double): Duration = secondsToDuration(seconds)

    @JvmStatic
    fun fromMinutes(minutes: Double): Duration = toDuration(minutes * 60.0)

    @JvmStatic
    fun zoneOf(offset: ZoneOffset): TimeZone = TimeZone.getTimeZone(offset)

    @JvmStatic
    fun toTimeZone(offset: ZoneOffset): TimeZone = zoneOf(offset)

    @JvmStatic
    fun toEpochMilli(date: LocalDate): Long = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
