// Coroutine names the view models' loaders import from app.coroutines: the I/O dispatcher, and a
// suspend block run as a one-value Flow (app.util.ui.AppUtils' conversions).
package app.coroutines

import app.util.ui.AppUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/** Dispatchers.IO (as [IoDispatcher]). */
val IoScheduler: CoroutineDispatcher = Dispatchers.IO

/** [block] run on [context] as a Flow of its one result (as AppUtils.suspendFlow). */
fun <T> suspendFlow(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
    AppUtils.suspendFlow(context, block)

/** [block] run on [context] as a Flow of its one result (as AppUtils.flowOn). */
fun <T> flowIn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
    AppUtils.flowOn(context, block)

/** [block] run on [context] as a Flow of its one result, the source a view model's execute turns into state (as [suspendFlow]). */
fun <T> suspendSource(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
    suspendFlow(context, block)
