package app.time

import java.time.Duration

/** The duration in seconds, fractions included (1.5 for 1500 ms). */
fun Duration.inSeconds(): Double = toNanos() / 1_000_000_000.0

/** The same as [inSeconds], under the name the segment and resort trackers use. */
fun Duration.toSecondsDouble(): Double = inSeconds()

/** Seconds from [earlier] to [later], fractions included; negative when [later] is before [earlier]. */
fun secondsBetween(later: java.time.Instant, earlier: java.time.Instant): Double =
    Duration.between(earlier, later).inSeconds()

/** The same as [inSeconds], under the name the segment tracker uses. */
fun Duration.totalSeconds(): Double = inSeconds()
