package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [flow] with [action] run on each value before it is passed on; [kind] selects the action's
 * form. 2: an Rx consumer (a CallbackRouter), e.g. the friend list reloaded once a friend is
 * removed.
 */
class FlowMap<T>(private val flow: Flow<T>, private val action: Any, private val kind: Int) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) = flow.collect { value ->
        when (kind) {
            2 -> (action as io.reactivex.functions.Consumer<Any?>).accept(value)
            else -> throw IllegalArgumentException("FlowMap kind $kind")
        }
        collector.emit(value)
    }
}
