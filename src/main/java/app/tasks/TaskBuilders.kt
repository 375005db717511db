package app.tasks

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Builders of the suspend tasks view models run (runTask / execute). */
object TaskBuilders {
    /** [block] run on [context]. */
    fun <T> runOn(context: CoroutineContext, block: suspend () -> T): suspend () -> T = { withContext(context) { block() } }
}

/** [block] run on [context], as the view models' runTask callers import it. */
fun <T> withDispatcher(context: CoroutineContext, block: suspend () -> T): suspend () -> T = TaskBuilders.runOn(context, block)
