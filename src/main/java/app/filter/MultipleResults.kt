package app.filter

import app.activity.ApiException
import app.activity.ResortRepository
import app.resort.model.LiveStatus
import com.zalmetix.slopes.db.Resort
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The live check of [resorts] (LiveResortRepository.updateLiveData): fetches their live statuses
 * and gives (statuses, disable future checks, mismatches). An API error keeps the [current]
 * statuses and disables further checks; a mismatch is a status whose generations do not include
 * the loaded mapping of its resort, so the mappings are reloaded.
 */
class MultipleResults(
    private val repository: LiveResortRepository,
    private val resorts: List<Resort>,
    private val current: List<LiveStatus>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Triple<List<LiveStatus>, Boolean, Boolean> {

    override suspend fun invoke(scope: CoroutineScope): Triple<List<LiveStatus>, Boolean, Boolean> {
        val statuses = try {
            (repository.resortStore as ResortRepository).fetchLiveStatus(resorts)
        } catch (e: ApiException) {
            return Triple(current, true, false)
        }
        val mappings = repository.currentResorts()
        val mismatches = statuses.any { status ->
            mappings.any { it.resort == status.resortId } &&
                mappings.none { it.resort == status.resortId && status.generation.any { g -> g.toString() == it.id } }
        }
        return Triple(statuses, false, mismatches)
    }
}
