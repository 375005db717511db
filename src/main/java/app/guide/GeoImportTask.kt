package app.guide

import app.filter.LiveResortRepository
import com.zalmetix.slopes.db.Resort
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend work of several owners; [kind] picks it. Kind 26 (LiveResortRepository's known-resort
 * update) gives the resorts paired with their stored mappings; kind 28 (ActivityPhotoCache's
 * refresh) the ids of the activities whose photos it unpacked. The other kinds (16, 17) have no
 * body here, and running one throws.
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
        28 -> {
            // The photo cache's refresh: each activity whose archive holds the photo it records is
            // unpacked into the cache as "<id>.<extension>"; the ids unpacked are the result.
            val activities = first as List<com.zalmetix.slopes.db.Activity>
            val cache = second as app.photos.ActivityPhotoCache
            com.zalmetix.slopes.photos.RealPhotoCacheManager.unpackPhotos(cache.application, cache.photoDir, activities)
        }
        else -> throw IllegalArgumentException("GeoImportTask has no kind $kind")
    }
}
