package sos

import app.activity2.ApiException
import app.activity2.SosNetworkException
import com.zalmetix.slopes.vo.SosStatusResponse
import he.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import app.resorts.SyncWorkCoroutine

/**
 * Polls the session status while the scope is active.
 *
 * Polls every [SosDurations.FAST_POLL_INTERVAL] until a status reports the session as stored, then
 * every [SosDurations.SLOW_POLL_INTERVAL]. A [SosNetworkException] ends the session as sharing ended;
 * other API failures are logged and polling goes on.
 */
internal class StatusPollLambda(
    private val manager: SosFollowUpManager,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        // Once set, this never resets, so polling stays slow for the rest of the loop.
        var sawStandby = false
        while (scope.isActive) {
            try {
                // A timed-out poll yields null and leaves the interval choice unchanged instead of
                // ending polling.
                val status = withTimeoutOrNull(
                    SosDurations.POLL_DELAY.toMillis(),
                    SyncWorkCoroutine(manager, sessionId, null, 9),
                ) as SosStatusResponse?
                if (status != null) {
                    sawStandby = sawStandby || status.isStored
                }
            } catch (e: SosNetworkException) {
                manager.end(reason = SessionEndReason.SHARING_ENDED)
                return Unit
            } catch (e: ApiException) {
                d_2.a.a("SOS: poll failed: $e")
            }
            val interval = if (sawStandby) {
                SosDurations.SLOW_POLL_INTERVAL.toMillis()
            } else {
                SosDurations.FAST_POLL_INTERVAL.toMillis()
            }
            // The delay also runs after a failed or timed-out poll, keeping failures at the same
            // pace as successes.
            delay(interval)
        }
        return Unit
    }
}
