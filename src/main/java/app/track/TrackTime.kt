package app.track

import com.zalmetix.slopes.location.Location
import java.time.Duration
import java.time.Instant

/** Seconds from [since] to the time of [point] (negative when the point is earlier). */
fun secondsBetween(point: Location, since: Instant): Double =
    Duration.between(since, point.timestamp).toMillis() / 1000.0
