/*
 * Handles a tap on a library row. In selection mode it dispatches the row id with 26. A collection
 * launches OpenCollectionTask and navigates to the collection. Any other row is loaded on the map,
 * or nothing happens if there is no map controller.
 */
package app.library

import android.view.View
import app.db.StatementBinder2
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.library.LibraryListFragment
import kotlinx.coroutines.launch

class ClickHandler(
    private val state: LibraryListState,
    private val fragment: LibraryListFragment,
    private val place: ParsedLocation
) : View.OnClickListener {

    override fun onClick(view: View) {
        val id = place.id
        if (state.selecting) {
            fragment.viewModel21.dispatch(StatementBinder2(id, 26))
        } else if (place.isCollection) {
            val viewModel = fragment.viewModel21
            // The task is launched in the view model's scope before navigation, so it is not tied
            // to this screen's view.
            viewModel.viewModelScope.launch(block = OpenCollectionTask(place, viewModel, null, 2))
            CommonUtils.navigateToCollection(fragment, ActionLibraryListToCollection(id))
        } else {
            fragment.mapController?.loadFeature(id, place.name, place.frame)
        }
    }
}
