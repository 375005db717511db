package timing

import app.location.LocationFix
import java.time.Duration
import java.time.Instant

/** Time between location fixes. */
object TimeGaps {
    /** Seconds from [since] to the time of [fix]. */
    fun elapsed(fix: LocationFix, since: Instant): Double =
        Duration.between(since, fix.time()).toMillis() / 1000.0
}
