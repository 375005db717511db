package rx

import io.reactivex.functions.Consumer
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.await

/**
 * The result of [source] as a flow (what the view models' execute takes); kind 1 hands the value
 * to [onValue] before it is emitted (the profile screen saves the uploaded avatar's url).
 */
class MappedFlow<T : Any>(
    private val source: Single<T>,
    private val onValue: Consumer<Any?>,
    private val kind: Int,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val value = source.await()
        when (kind) {
            1 -> onValue.accept(value)
            else -> throw IllegalArgumentException("MappedFlow kind $kind")
        }
        collector.emit(value)
    }
}
