package app.async

import app.util.ui.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

/** Suspending work as a Flow. */
object FlowBuilders {
    /** [block] run on [context] as a Flow of its one result (as AppUtils.suspendFlow). */
    @JvmStatic
    fun <T> fromSuspend(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> = AppUtils.suspendFlow(context, block)
}
