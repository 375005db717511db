package app.guide

import app.filter.LiveResortRepository
import com.zalmetix.slopes.db.Resort
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend work of several owners; [kind] picks it. Kind 26 (LiveResortRepository's known-resort
 * update) gives the resorts paired with their stored mappings. The other kinds (16, 17, 28) are
 * not in the build yet, and running one throws.
 */
class GeoImportTask(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        26 -> {
            val resorts = first as List<Resort>
            val repository = second as LiveResortRepository
            Pair(resorts, LiveResortRepository.loadStoredResorts(repository, resorts))
        }
        else -> throw IllegalArgumentException("GeoImportTask kind $kind is not in the build")
    }
}
