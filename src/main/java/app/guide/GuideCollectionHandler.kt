/*
 * Handles a collection choice for one recent row on the guide screen by launching a
 * CollectionUpdateCoroutine in the view model's scope, with either a set of collection ids or a
 * single name, plus the row id.
 */
package app.guide

import app.db.RecentRow
import com.zalmetix.slopes.ui.guide.GuideFragment
import kotlinx.coroutines.launch

class GuideCollectionHandler(
    val fragment: GuideFragment,
    val row: RecentRow,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Kind 0 expects a Set and every other kind expects a String; a null or mismatched value
        // fails the cast before anything is launched.
        when (type) {
            0 -> {
                val collectionIds = value as Set<*>
                val vm = fragment.viewModel
                vm.viewModelScope.launch(
                    block = CollectionUpdateCoroutine(vm, row.id, collectionIds, null, 1)
                )
            }
            else -> {
                val name = value as String
                val vm = fragment.viewModel
                vm.viewModelScope.launch(
                    block = CollectionUpdateCoroutine(vm, name, row.id, null, 0)
                )
            }
        }
    }
}
