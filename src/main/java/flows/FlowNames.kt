// Kotlin flow pieces under the names the code imports from package flows.
package flows

import app.util.ui.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** A Flow that runs [block] in [context] when collected and emits its one result. */
fun <T> asyncFlow(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
    AppUtils.flowOn(context, block)

/**
 * A flow collector whose implementers take each value in collect(value) (the code's name for
 * emit), so it can be handed to any Flow's collect.
 */
interface ChannelSink : FlowCollector<Any?> {
    suspend fun collect(value: Any?)

    override suspend fun emit(value: Any?) = collect(value)
}
