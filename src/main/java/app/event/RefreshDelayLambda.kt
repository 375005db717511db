/*
 * Waits until a given refresh time, then records it in the shared holder and calls onRefresh.
 */
package app.event

import java.time.Duration
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class RefreshDelayLambda(
    private val lastRefresh: Ref.ObjectRef<Instant?>,
    private val onRefresh: () -> Unit,
) : suspend (Instant?) -> Unit {
    override suspend fun invoke(nextTime: Instant?) {
        // Null means no refresh is scheduled; a time equal to lastRefresh was already handled, for
        // example before collection restarted.
        if (nextTime == null || nextTime == lastRefresh.element) {
            return
        }
        val now = Instant.now()
        val delayMs = Duration.between(now, nextTime).toMillis()
        // Times already in the past refresh immediately.
        delay(if (delayMs < 0L) 0L else delayMs)
        // Recorded only after the delay finishes, so a cancelled wait leaves the time unhandled
        // and it fires when collected again.
        lastRefresh.element = nextTime
        onRefresh()
    }
}
