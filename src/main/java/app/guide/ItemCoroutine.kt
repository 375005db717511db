package app.guide

import app.db.UserMapFeature
import app.library.BottomSheetController
import app.library.writeCollections
import app.slopes.util.SlopesUtils
import app.model.UserRole
import java.time.Instant
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Work a library item's menu starts with the item; [kind] picks it. Kind 9: the item sheet's
 * "Duplicate" (LibraryMenuActions kind 0, item 4): a copy of the item under a new id and a name
 * unique among its type's, the user's own, queued for upload, in each collection of the original.
 */
class ItemCoroutine(
    val owner: Any?,
    val item: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            9 -> {
                val holder = owner as BottomSheetController
                val feature = item as UserMapFeature
                val viewModel = holder.viewModel
                withContext(Dispatchers.IO) {
                    val id = UUID.randomUUID().toString()
                    val now = Instant.now()
                    val queries = viewModel.userLibraryStore.mapFeatureQueries
                    with(feature) {
                        // The copy's name is unique among the features of its type.
                        val copyName = SlopesUtils.uniqueName(name, queries.selectNamesOfType(type).executeAsList().toSet())
                        queries.insertLocal(id, type, source, copyName, notes, color, icon, hidden,
                            viewModel.userLibraryFacade.getSourceId() ?: "self", UserRole.OWNER.rawValue, geometry,
                            center_lat, center_long, min_lat, max_lat, min_long, max_long, now, now)
                    }
                    viewModel.userLibraryFacade.syncManager.enqueueMapFeatureUpload(id)
                    // ... and the copy joins every collection that holds the original.
                    viewModel.userLibraryFacade.writeCollections(id,
                        viewModel.userLibraryStore.collectionQueries.selectForFeature(feature.id).executeAsList().toSet())
                }
            }
            else -> throw IllegalArgumentException("ItemCoroutine has no kind $kind")
        }
    }
}
