package app.filter

import app.resort.model.ResolvedMapping
import com.zalmetix.slopes.db.Resort
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the navigation data of [resorts] (LiveResortRepository.fetchKnownResorts): syncs each
 * resort's current map generation from the server, then gives the stored mappings. [chip] is the
 * lookup that asked for them, if any.
 */
class ActivityState(
    private val repository: LiveResortRepository,
    private val resorts: List<Resort>,
    @Suppress("unused") private val chip: FilterChip?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> List<ResolvedMapping> {

    override suspend fun invoke(scope: CoroutineScope): List<ResolvedMapping> {
        for (resort in resorts) {
            val generation = resort.mapDataGeneration ?: continue
            repository.resortStore.syncMapping(resort.id, generation)
        }
        return LiveResortRepository.loadStoredResorts(repository, resorts)
    }
}
