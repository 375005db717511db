/*
 * Sends one follow-up beacon for a fix within a fixed timeout, then records that fix in shared
 * state if the session is still current. Failures are sorted by kind: a timeout or a generic API
 * error is logged and dropped, a conflict or expiry ends sharing with a matching reason, and a
 * rate limit pushes expiresAt forward. Any other error is rethrown. Whatever happens,
 * followUpActive is cleared on exit, so another follow-up can start.
 */
package app.sos

import Ze.d_2
import app.activity.ApiException
import app.activity.ConflictException
import app.activity.ExpiredException
import app.activity.RateLimitException
import app.location.Location2
import com.zalmetix.slopes.sos.SosSession
import java.time.Duration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

suspend fun SosSharing.runFollowUp(fix: Location2, session: SosSession) {
  try {
    runCatching {
      // The 15-second limit throws TimeoutCancellationException, which runCatching catches like
      // any other failure.
      withTimeout(BackoffDelays.FOLLOW_UP_DELAY.toMillis()) {
        sosApi.sendBeacon(buildBeaconBody(fix, session.code, null))
      }
    }
      .onFailure { error ->
        when (error) {
          is TimeoutCancellationException -> {
            d_2.a.l("SOS: follow-up timed out")
            return@runFollowUp
          }

          is ConflictException -> {
            endSharing(EndReason.OTHER_DEVICE)
            return@runFollowUp
          }

          is ExpiredException -> {
            endSharing(EndReason.SHARING_ENDED)
            return@runFollowUp
          }

          is RateLimitException -> {
            // Example: retryAfterSeconds 30 sets expiresAt to now plus 30s; a null value falls
            // back to 10s.
            expiresAt = clock
              .instant()
              .plus(
                error.retryAfterSeconds?.let { Duration.ofSeconds(it) }
                  ?: BackoffDelays.DEFAULT_RETRY_DELAY
              )
            return@runFollowUp
          }

          is ApiException -> {
            d_2.a.l("SOS: follow-up dropped: $error")
            return@runFollowUp
          }

          else -> throw error
        }
      }

    // Only record the sent fix if the session is still the current one.
    if (currentSession?.code == session.code) {
      state.update { it.copy(sentFix = fix) }
    }
  } finally {
    // Runs on every path, including the early returns and the rethrow.
    followUpActive = false
  }
}
