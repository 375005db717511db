package app.guide

import app.db.StringPair
import app.library.BottomSheetController
import app.library.edit.showCollectionPicker
import app.util3.AppHelpers
import java.time.Instant
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Work a library item's menu starts with the item's [featureId]; [kind] picks it. Kind 4: the item
 * sheet's "Collections" (LibraryMenuActions kind 0, item 2): the stored collections with the item's
 * own ticked; each tick makes the ticked ones the item's collections, and a new collection is made
 * with the item in it. The changed collections are queued for upload.
 */
class FeatureIdCoroutine(
    val owner: Any?,
    val featureId: String,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> {
                val holder = owner as BottomSheetController
                val store = holder.viewModel.userLibraryStore
                // The picker's writes outlive this block, so they run on the item view model's scope.
                val writes = holder.viewModel.viewModelScope
                val (collections, selected) = withContext(Dispatchers.IO) {
                    store.collectionQueries.selectAllNamed().executeAsList().map { StringPair(it.id, it.name) } to
                        store.collectionQueries.selectForFeature(featureId).executeAsList().toSet()
                }
                AppHelpers.showCollectionPicker(holder.activity, collections, selected,
                    { ids -> writes.launch(Dispatchers.IO) { setCollections(holder, ids) } },
                    { name ->
                        writes.launch(Dispatchers.IO) {
                            val id = UUID.randomUUID().toString()
                            val now = Instant.now()
                            store.collectionQueries.insertLocal(id, name, null, "self", "owner", now, now)
                            setCollections(holder, store.collectionQueries.selectForFeature(featureId).executeAsList().toSet() + id)
                        }
                    })
            }
            else -> throw IllegalArgumentException("FeatureIdCoroutine kind $kind is not in the build")
        }
    }

    /** The item leaves the collections not in [ids] and joins the new ones at their end. */
    private fun setCollections(holder: BottomSheetController, ids: Set<String>) {
        val store = holder.viewModel.userLibraryStore
        val syncManager = holder.viewModel.userLibraryFacade.syncManager
        val current = store.collectionQueries.selectForFeature(featureId).executeAsList().toSet()
        for (collectionId in current - ids) {
            store.setCollectionFeatures(collectionId, store.collectionQueries.selectFeatureIds(collectionId).executeAsList() - featureId)
            syncManager.enqueueCollectionUpload(collectionId)
        }
        for (collectionId in ids - current) {
            store.setCollectionFeatures(collectionId, store.collectionQueries.selectFeatureIds(collectionId).executeAsList() + featureId)
            syncManager.enqueueCollectionUpload(collectionId)
        }
    }
}
