package sos

import app.activity2.ApiException
import app.activity2.RateLimitException
import app.activity2.SosNetworkException
import app.activity2.SosSessionException
import app.altitude.TrackPoint
import com.zalmetix.slopes.sos.SosSession
import he.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

/**
 * One follow-up request for [session].
 *
 * A [kind] of 0 sends a single beacon for [fix]. Any other [kind] runs that beacon under
 * [SosDurations.FOLLOW_UP_DELAY], records [fix] as sent if the session is unchanged, turns API
 * failures into session state and always clears the manager's follow-up flag.
 */
internal class FollowUpLambda(
    private val manager: SosFollowUpManager,
    private val fix: TrackPoint,
    private val session: SosSession,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Kind 0 is the inner call made by the outer run through withTimeout below, so it must not
        // touch flags or session state itself.
        if (kind == 0) {
            // Beacon for the current fix without a session token.
            return manager.api.beacon(buildBeaconBody(manager, fix, session.id, null))
        }
        try {
            try {
                // The timeout cancels the inner beacon and surfaces as
                // TimeoutCancellationException, which is caught here and only logged.
                withTimeout(
                    SosDurations.FOLLOW_UP_DELAY.toMillis(),
                    FollowUpLambda(manager, fix, session, 0),
                )

                // Record the sent fix only if the session wasn't replaced during the request.
                if (manager.session?.id == session.id) {
                    // Guarded by the session check so a reply for a replaced session cannot
                    // overwrite the newer session's sent fix.
                    manager.flow.update { it.copy(sentFix = fix) }
                }
            } catch (e: TimeoutCancellationException) {
                d_2.a.l("SOS: follow-up timed out")
            } catch (e: SosSessionException) {
                manager.end(reason = SessionEndReason.OTHER_DEVICE)
            } catch (e: SosNetworkException) {
                manager.end(reason = SessionEndReason.SHARING_ENDED)
            } catch (e: RateLimitException) {
                val now = manager.clock.instant()
                // A retry-after of 30 gives retryAt = now + 30 s; a null value falls back to 10 s.
                val backoff = e.retryAfterSeconds?.let { java.time.Duration.ofSeconds(it) }
                    ?: SosDurations.FOLLOW_UP_DEFAULT
                manager.retryAt = now.plus(backoff)
            } catch (e: ApiException) {
                d_2.a.l("SOS: follow-up dropped: $e")
            }
        } finally {
            // Runs on every path, including uncaught exceptions and cancellation, so a later
            // follow-up is never blocked by a stale flag.
            manager.followUpActive = false
        }
        return Unit
    }
}
