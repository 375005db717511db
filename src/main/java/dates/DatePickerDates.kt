package dates

import app.util.DurationConverter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/*
 * Dates as the Material date picker holds them: the UTC midnight that starts the day, in epoch
 * milliseconds.
 */

/** The picker's selection for this day. */
fun LocalDate.toEpochMillis(): Long = DurationConverter.toEpochMilli(this)

/** The day a picker selection stands for. */
fun Long.epochMsToLocalDate(): LocalDate = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()
