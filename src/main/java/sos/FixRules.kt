package sos

import app.altitude.TrackPoint
import java.time.Duration
import java.time.Instant

/**
 * Location fix quality and freshness rules.
 */
object FixRules {

    val FIX_MAX_AGE: Duration = Duration.ofSeconds(60)

    val FIX_MIN_AGE: Duration = Duration.ofSeconds(5)

    val FIX_TIMEOUT: Duration = Duration.ofSeconds(10)

    /**
     * A fix with a horizontal accuracy worse than 50 m is treated as poor.
     */
    fun isPoorFix(fix: TrackPoint): Boolean = fix.horizontalAccuracy() > 50.0

    /**
     * Whether [fix] is not poor and was captured at or after [since].
     */
    fun isFresh(fix: TrackPoint, since: Instant): Boolean =
        !isPoorFix(fix) && !fix.time().isBefore(since)
}
