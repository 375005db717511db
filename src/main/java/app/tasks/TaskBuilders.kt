package app.tasks

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Builders of the suspend tasks view models run (runTask / execute). */
object TaskBuilders {
    /** [block] run on [context]. */
    fun <T> runOn(context: CoroutineContext, block: suspend () -> T): suspend () -> T = { withContext(context) { block() } }
}
