// Small time conversions under the names the share cards and the map overlay import.
package app.util

import java.time.Duration
import java.time.ZoneOffset
import java.util.TimeZone

/** The time zone of this fixed offset (as DurationConverter.toTimeZone). */
fun ZoneOffset.toTimeZone(): TimeZone = DurationConverter.toTimeZone(this)

/** The duration in seconds, with the fraction (as [totalSeconds]). */
fun Duration.secondsAsDouble(): Double = totalSeconds()
