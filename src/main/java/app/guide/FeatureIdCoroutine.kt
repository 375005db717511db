package app.guide

import androidx.appcompat.app.AlertDialog
import app.library.BottomSheetController
import app.library.FilterSelectionClickListener
import app.library.launchCollectionIds
import com.zalmetix.slopes.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Work a library item's menu starts with the item's [featureId]; [kind] picks it. Kind 4: the item
 * sheet's "Collections" (LibraryMenuActions kind 0, item 2): the stored collections with the item's
 * own ticked; OK makes the ticked ones the item's collections (SheetLoadJob's launchCollectionIds).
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
                val (collections, selected) = withContext(Dispatchers.IO) {
                    store.collectionQueries.selectAllNamed().executeAsList() to
                        store.collectionQueries.selectForFeature(featureId).executeAsList().toSet()
                }
                val checked = BooleanArray(collections.size) { collections[it].id in selected }
                AlertDialog.Builder(holder.activity.requireContext())
                    .setTitle(R.string.library_item_collections)
                    .setMultiChoiceItems(collections.map { it.name }.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, FilterSelectionClickListener(holder.launchCollectionIds(featureId), collections, checked, 0))
                    .show()
            }
            else -> throw IllegalArgumentException("FeatureIdCoroutine has no kind $kind")
        }
    }
}
