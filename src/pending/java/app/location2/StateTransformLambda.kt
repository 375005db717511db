/*
 * Picks which flow feeds the collector for each bearing source value and emits all of its items.
 */
package app.location2

import app.activity3.ActivityProcessor
import app.flow.suspend.MappingCollector
import app.map2.BearingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal class StateTransformLambda(
    private val callback: ActivityProcessor,
    private val source: Flow<Any?>,
) : suspend (FlowCollector<Any?>, BearingSource?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: BearingSource?) {
        val flow: Flow<Any?> = when (value) {
            // A null source emits nothing, so downstream stays silent until a non-null source
            // arrives.
            null -> emptyFlow()
            BearingSource.FALLBACK -> callback.fallbackFlow
            BearingSource.LOCATION_PROVIDER -> MappingCollector(source, 9)
        }
        // Suspends until the chosen flow completes, or until transformLatest cancels it for a
        // newer value.
        collector.emitAll(flow)
    }
}
