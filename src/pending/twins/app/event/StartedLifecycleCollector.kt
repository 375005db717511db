/*
 * Runs the refresh observation only while the fragment's view lifecycle is at least STARTED;
 * repeatOnLifecycle cancels the collection on stop and starts a fresh one on each restart,
 * suspending until the view is destroyed.
 */
package app.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class StartedLifecycleCollector(
    private val fragment: EventJoinDialogFragment,
    private val flow: Flow<Instant?>,
    private val lastRefresh: Ref.ObjectRef<Instant?>,
    private val onRefresh: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ObserveRefreshLambda(flow, lastRefresh, onRefresh),
        )
    }
}
