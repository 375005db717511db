package app.library

import app.guide.CollectionItemsCoroutine
import kotlinx.coroutines.launch

/**
 * Actions on the selected features of the collection [collectionId]; [kind] selects the action.
 */
class FilterStateHandler(
    val viewModel: LibraryViewModel,
    val collectionId: String,
    val kind: Int,
) : (LibraryListState) -> Unit {
    override fun invoke(state: LibraryListState) {
        // Any non-zero kind takes this branch, not just 1.
        if (kind != 0) {
            val selection = state.selection
            viewModel.setState(LibraryStateReducer(6))
            viewModel.viewModelScope.launch(
                    block = CollectionFeaturesCoroutine(viewModel, collectionId, selection, null, 0))
        } else {
            // Ids of the rows that are currently selected
            val ids = state.rows.filter { state.selection.contains(it.id) }.map { it.id }
            viewModel.setState(LibraryStateReducer(7))
            viewModel.viewModelScope.launch(
                    block = CollectionItemsCoroutine(viewModel, collectionId, ids, null, 13))
        }
    }
}
