package app.event2

import java.time.Duration
import java.time.Instant

val minute: Duration = Duration.ofMinutes(1L)
val hour: Duration = Duration.ofHours(1L)
val day: Duration = Duration.ofDays(1L)

val three_day: Duration = Duration.ofDays(3L)

// Returns when the next refresh should happen, or null when no further refresh is needed.
fun nextReminderTime(
  due: Instant,
  lastRefresh: Instant,
  lastLocalRefresh: Instant,
  now: Instant,
  next: Instant
): Instant? {
  // Example: next 2 days past lastLocalRefresh gives now + 1h; next 4 days past gives null, as it
  // exceeds three days.
  return when {
    next > lastLocalRefresh + three_day -> null

    next > lastLocalRefresh && (due <= lastRefresh || next > lastLocalRefresh + day) -> {
      (now + hour)
    }

    else -> (maxOf(due, now) + minute)
  }
}
