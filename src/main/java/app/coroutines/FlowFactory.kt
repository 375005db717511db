package app.coroutines

import app.util.ui.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/**
 * A suspending body as a one-value Flow run on [context] (what a view model's execute(flow,
 * reducer) turns into Loading/Success/Fail): createFlow and create are the same thing.
 */
object FlowFactory {
    fun <T> createFlow(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
        AppUtils.flowOn(context, block)

    fun <T> create(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
        AppUtils.flowOn(context, block)
}
