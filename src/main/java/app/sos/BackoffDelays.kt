/*
 * Shared delay constants for the SOS code, plus a helper that grows a starting delay by doubling
 * and stops at a given ceiling.
 */
package app.sos

import java.time.Duration

object BackoffDelays {

  val MIN_BACKOFF: Duration = Duration.ofSeconds(1)
  val MAX_BACKOFF: Duration = Duration.ofSeconds(60)

  val PENDING_TIMEOUT: Duration = Duration.ofSeconds(15)
  val FOLLOW_UP_DELAY: Duration = Duration.ofSeconds(15)
  val RETRY_INTERVAL: Duration = Duration.ofSeconds(15)
  val DEFAULT_RETRY_DELAY: Duration = Duration.ofSeconds(10)
  val SHORT_DELAY: Duration = Duration.ofSeconds(5)
  val FIX_WAIT: Duration = Duration.ofMillis(2_500)
  val LONG_DELAY: Duration = Duration.ofSeconds(20)

  // Doubles the delay once per attempt, capped at max.
  fun backoff(current: Duration, attempt: Int, max: Duration): Duration {
    var delay = current
    // Example: current 1s, attempt 3, max 60s gives 2s, 4s, then 8s; a zero or negative attempt
    // returns current unchanged, even above max.
    repeat(attempt.coerceAtLeast(0)) {
      delay = delay.multipliedBy(2)
      if (delay >= max) return max
    }
    return delay
  }
}
