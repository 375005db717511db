package app.edit

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Background work of the edit screen on its view model; [kind] 2 discards the edit (the cancel
 * confirmation): the photos staged for it are deleted.
 */
class SuspendWork(val viewModel: EditActivityViewModel, continuation: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        2 -> viewModel.editCacheDirectory.listFiles().orEmpty().forEach { it.deleteRecursively() }
        else -> throw IllegalArgumentException("SuspendWork kind $kind is not built")
    }
}
