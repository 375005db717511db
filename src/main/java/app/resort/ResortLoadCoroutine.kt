package app.resort

import app.db.Collective
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the collective (case 0) or the resorts of the collective (any other case) from the database.
 */
internal class ResortLoadCoroutine(
    private val viewModel: CollectiveViewModel,
    private val caseId: Int
) : suspend (CoroutineScope) -> Any {
    /**
     * Runs on Dispatchers.IO via rxSingle; both cases read the resort store.
     */
    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (caseId) {
            0 -> {
                val stored = viewModel.resortStore.getCollective(viewModel.collectiveId)
                // A null or non-Collective result fails the cast and becomes the Single's error.
                stored?.let { Collective(it.id, it.name, it.url, it.logo_url) } as Collective
            }
            else -> {
                viewModel.resortStore.getByCollective(viewModel.collectiveId)
            }
        }
    }
}
