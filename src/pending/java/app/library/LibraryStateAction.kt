/*
 * Actions on the library list's current state, selected by kind. Each action reads what it needs
 * from the state passed in. Kinds 0 and 1 also update state through a reducer before launching
 * work in the view model's scope.
 */
package app.library

import app.guide.FlagCoroutine
import app.guide.ItemCoroutine
import app.sync.SelectionSyncTask
import kotlinx.coroutines.launch

/**
 * Actions run against the current [LibraryListState]; [kind] selects the action.
 */
class LibraryStateAction(
    val viewModel: LibraryViewModel,
    val kind: Int,
) : (LibraryListState) -> Unit {
    override fun invoke(state: LibraryListState) {
        if (kind == 0) {
            // The selection is read before the reducer is set. Reducer 4 is applied even when no
            // collection id exists and nothing is launched.
            val selection = state.selection
            viewModel.setState(LibraryStateReducer(4))
            val collectionId = viewModel.collectionId
            if (collectionId != null) {
                viewModel.viewModelScope.launch(
                        block = CollectionFeaturesCoroutine(viewModel, collectionId, selection, null, 1))
            }
        } else if (kind == 1) {
            // The selection is copied to a list before reducer 5 runs, and the sync task receives
            // that copy.
            val list = state.selection.toList()
            viewModel.setState(LibraryStateReducer(5))
            viewModel.viewModelScope.launch(block = SelectionSyncTask(viewModel, list, null))
        } else if (kind == 2) {
            val collection = state.collection ?: return
            viewModel.viewModelScope.launch(block = ItemCoroutine(viewModel, collection, null, 12))
        } else {
            val selectedRow = state.selectedRow ?: return
            val ids = state.selectedRows().map { it.id }
            // Every selected row gets the opposite of the selected row's isCollection value. For
            // example, a selected row with isCollection false sets the flag true on all of them.
            val flag = !selectedRow.isCollection
            viewModel.viewModelScope.launch(block = FlagCoroutine(viewModel, ids, flag, null, 3))
        }
    }
}
