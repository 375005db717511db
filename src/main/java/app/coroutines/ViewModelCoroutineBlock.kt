package app.coroutines

import app.account.IntegrationsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A suspending block run for a view model; kind picks the work. Kind 27: the ids of every activity
 * in the logbook (the integrations screen's export of all recordings starts from them).
 */
class ViewModelCoroutineBlock(
    private val viewModel: Any,
    @Suppress("unused") private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        27 -> (viewModel as IntegrationsViewModel).activityFacade.getAll().map { it.id }
        else -> throw IllegalArgumentException("ViewModelCoroutineBlock kind $kind")
    }
}
