package sos

import java.time.Duration

/**
 * Timing parameters for the SOS follow-up lifecycle.
 */
object SosDurations {
    /**
     * Lower bound for backoff delays; used as a base it doubles to 2 s, 4 s and so on.
     */
    val MIN_BACKOFF: Duration = Duration.ofSeconds(1)

    val FOLLOW_UP_TIMEOUT: Duration = Duration.ofSeconds(15)

    val REQUEST_TIMEOUT: Duration = Duration.ofSeconds(15)

    /**
     * Upper bound on a session's age, in seconds.
     */
    val SESSION_MAX_AGE: Duration = Duration.ofSeconds(60)

    /** Retry delay after a rate limit that gave no retry-after value. */
    val FOLLOW_UP_DEFAULT: Duration = Duration.ofSeconds(10)

    /** Time limit on a single follow-up beacon. */
    val FOLLOW_UP_DELAY: Duration = Duration.ofSeconds(15)

    /** Time limit on a single status request. */
    val POLL_DELAY: Duration = Duration.ofSeconds(5)

    /**
     * Status-poll intervals: the fast one until a status reports the session as stored, the slow
     * one after that.
     */
    val FAST_POLL_INTERVAL: Duration = Duration.ofMillis(2500)
    val SLOW_POLL_INTERVAL: Duration = Duration.ofSeconds(20)

    /**
     * Doubles [base] once per attempt (a negative [attempts] counts as none), stopping at [max].
     */
    fun backoff(base: Duration, attempts: Int, max: Duration): Duration {
        // Zero attempts, or a negative count treated as zero, returns base unchanged even if it
        // already exceeds max.
        var current = base
        val n = if (attempts < 0) 0 else attempts
        for (i in 0 until n) {
            current = current.multipliedBy(2)
            // Capping at the first value reaching max means extra attempts can't push the doubling
            // toward Duration overflow; base 1 s, max 15 s, 4 attempts gives 15 s, not 16 s.
            if (current >= max) return max
        }
        return current
    }
}
