/*
 * Collects a stream of refresh times, skipping consecutive repeats, and hands each to
 * RefreshDelayLambda; collectLatest cancels a pending wait whenever a newer time arrives.
 */
package app.event

import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveRefreshLambda(
    private val flow: Flow<Instant?>,
    private val lastRefresh: Ref.ObjectRef<Instant?>,
    private val onRefresh: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.distinctUntilChanged().collectLatest(RefreshDelayLambda(lastRefresh, onRefresh))
    }
}
