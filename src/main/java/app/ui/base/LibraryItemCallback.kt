/*
 * Dispatches by id for a LibraryItemFragment. Id 0 takes a Boolean and updates the save state. Id
 * 1 takes a feature id String and loads it in the sheet. Any other id takes a MapSearchState. A
 * value of the wrong type throws ClassCastException.
 */
package app.ui.base

import app.map.search.MapSearchState
import app.map3.applyLayers

class LibraryItemCallback(
    val fragment: LibraryItemFragment,
    val id: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any {
        when (id) {
            0 -> {
                val enabled = value as Boolean
                val saveEnabled =
                    fragment.selectionMode || enabled
                fragment.setSaveEnabled(saveEnabled)
            }
            1 -> {
                val featureId = value as String
                val controller = fragment.libraryController
                if (controller == null || !controller.isShowing) {
                    fragment.actionsHandler.onBackPressed()
                }
                fragment.libraryController?.loadFeatureIfNew(featureId)
            }
            else -> {
                val state = value as MapSearchState
                fragment.actionsHandler.render(state)
                val highlight = state.searchHighlight
                // The sheet collapses only when a non-null highlight differs from the last one
                // seen; currentItem is then updated even when the highlight is null.
                if (highlight != null && highlight != fragment.currentItem) {
                    fragment.libraryController?.collapseSheet()
                }
                fragment.currentItem = highlight
                val controller = fragment.libraryController
                // Highlight layers go straight onto the map only while the sheet is absent or
                // hidden.
                if (controller == null || !controller.isShowing) {
                    val navigator = fragment.navigator
                    if (navigator != null) {
                        applyLayers(navigator, state.searchUserFeatureHighlights)
                    }
                }
            }
        }

        return Unit
    }
}
