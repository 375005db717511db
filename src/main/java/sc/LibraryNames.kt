// kotlinx.coroutines under the short names the code uses: G_2.l launches (launch with its defaults mask), G_2.c() makes a SupervisorJob.
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package sc

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object G_2 {
    /**
     * scope.launch(context, start, block); bit 1 of [defaults] leaves the context at its default,
     * bit 2 the start.
     */
    @JvmStatic
    fun l(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, defaults: Int): Job =
        scope.launch(
            if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
            block as suspend CoroutineScope.() -> Unit,
        )

    /** SupervisorJob() */
    @JvmStatic
    fun c(): kotlinx.coroutines.CompletableJob = SupervisorJob()
}
