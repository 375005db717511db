package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/** A flow of the one value [block] gives, computed on [context] when the flow is collected. */
fun <T> flowFrom(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
    flows.asyncFlow(context, block)
