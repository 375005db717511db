/*
 * Gives the time from end to a later start, or one minute when start is missing or not later.
 */
package app.forecast

import java.time.Duration

internal object DurationUtils {
    private val ONE_MINUTE: Duration = Duration.ofMinutes(1)
    fun durationBetween(
        start: java.time.Instant?,
        end: java.time.Instant,
    ): Duration {
        // A start equal to end also lands here, so the result is never zero or negative.
        if (start == null || !start.isAfter(end)) return ONE_MINUTE
        return Duration.between(end, start)
    }
}
