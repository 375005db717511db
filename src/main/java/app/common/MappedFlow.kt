package app.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow whose values are mapped by [kind]. Kind 4: the user's map features as the map draws them
 * (SuspendMapper kind 20; a feature hidden on the map keeps its flag, as the renderer still shows it
 * while highlighted).
 */
class MappedFlow(val source: Flow<Any>, val kind: Int) : Flow<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any>) = when (kind) {
        4 -> source.collect(app.guide.SuspendMapper(collector as FlowCollector<Any?>, 20))
        else -> throw IllegalArgumentException("MappedFlow kind $kind")
    }
}
