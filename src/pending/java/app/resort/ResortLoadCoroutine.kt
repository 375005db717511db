package app.resort

import app.db.Collective
import app.db.CollectiveByIdQuery
import app.db.CollectiveResortsQuery
import app.db.ResortRowMapper
import app.db.RowMapper
import app.activity.ResortRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the collective (case 0) or the resorts of the collective (any other case) from the database.
 */
internal class ResortLoadCoroutine(
    private val viewModel: CollectiveViewModel,
    private val caseId: Int
) : suspend (CoroutineScope) -> Any {
    /**
     * Runs on Dispatchers.IO via rxSingle, and both cases require resortStore to be a
     * ResortRepository.
     */
    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (caseId) {
            0 -> {
                val repository = viewModel.resortStore as ResortRepository
                val queries = repository.collectiveQueries
                // A null or non-Collective result fails the cast and becomes the Single's error.
                CollectiveByIdQuery(queries, viewModel.collectiveId, RowMapper(27)).d() as Collective
            }
            else -> {
                val repository = viewModel.resortStore as ResortRepository
                val queries = repository.collectiveResortQueries
                CollectiveResortsQuery(queries, viewModel.collectiveId, ResortRowMapper(queries, 0)).c()
            }
        }
    }
}
