package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each value of [source] together with what [loader] makes of it, by [kind]. Kind 3: null values
 * (no row) are skipped; every other value comes as Pair(value, loaded).
 */
class CombinedFlow(
    private val source: Flow<*>,
    private val loader: suspend (Any?) -> Any?,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            when (kind) {
                3 -> if (value != null) collector.emit(Pair(value, loader(value)))
                else -> throw IllegalArgumentException("CombinedFlow kind $kind")
            }
        }
    }
}
