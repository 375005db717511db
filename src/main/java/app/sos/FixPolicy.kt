/*
 * Rules for judging location fixes by accuracy and time, plus fix age and interval limits.
 */
package app.sos

import app.location.Location2
import app.location.LocationFix
import java.time.Duration
import java.time.Instant

object FixPolicy {

  /**
   * Accurate means 50 or less; the cast throws if the fix is not a LocationFix.
   */
  fun isAccurate(fix: Location2): Boolean = (fix as LocationFix).accuracy <= 50

  val MAX_FIX_AGE: Duration = Duration.ofSeconds(60)

  val MIN_FIX_INTERVAL: Duration = Duration.ofSeconds(5)

  val STALE_AFTER: Duration = Duration.ofSeconds(10)

  /**
   * True only when the fix is inaccurate and taken at or after since.
   */
  fun isInaccurateSince(fix: Location2, since: Instant): Boolean =
    !isAccurate(fix) && !(fix as LocationFix).time.isBefore(since)
}
