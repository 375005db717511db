package app.common

import app.db.UserMapFeatureRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow whose values are mapped by [kind]. Kind 4: the user's map features, less the ones hidden on
 * the map.
 */
class MappedFlow(val source: Flow<Any>, val kind: Int) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { value -> collector.emit(map(value)) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun map(value: Any): Any = when (kind) {
        4 -> (value as List<UserMapFeatureRow>).filter { !it.hidden_on_map }
        else -> throw IllegalArgumentException("MappedFlow kind $kind")
    }
}
