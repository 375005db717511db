package app.ui.shared

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import logbook.LogbookViewModel

/**
 * The logbook view model's suspend blocks ([kind] 7: the highlights popup the manager finds the
 * user eligible for, or null). The continuation slot of the callers' form is not kept.
 */
class ViewModelSuspendBlock(
    val viewModel: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        7 -> (viewModel as LogbookViewModel).highlightsManager.checkPopupEligibility()
        else -> throw IllegalArgumentException("ViewModelSuspendBlock kind $kind")
    }
}
