package app.event

import java.time.Duration
import java.time.Instant

val MINUTE_INTERVAL: Duration = Duration.ofMinutes(1L)
val HOUR_INTERVAL: Duration = Duration.ofHours(1L)
val DAY_INTERVAL: Duration = Duration.ofDays(1L)
val THREE_DAY_INTERVAL: Duration = Duration.ofDays(3L)

/**
 * Returns the time of the next refresh, or null once [currentTime] is more than three days
 * after [startTime].
 */
fun nextRefreshTime(
    due: Instant,
    lastRefresh: Instant,
    startTime: Instant,
    baseTime: Instant,
    currentTime: Instant,
): Instant? {
    if (currentTime > startTime.plus(THREE_DAY_INTERVAL)) {
        return null
    }
    // After start, refresh hourly once the due time was handled or a day has passed.
    if (currentTime > startTime &&
        (due <= lastRefresh || currentTime > startTime.plus(DAY_INTERVAL))
    ) {
        return baseTime.plus(HOUR_INTERVAL)
    }
    // For example, due 10:00 and base 10:05 give 10:06.
    return maxOf(due, baseTime).plus(MINUTE_INTERVAL)
}
