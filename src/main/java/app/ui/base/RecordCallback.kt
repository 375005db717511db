/*
 * Does the same id dispatch as LibraryItemCallback, but for RecordFragmentBase. Id 0 updates the
 * save state, id 1 loads a feature id, and other ids render a MapSearchState and handle the
 * highlight. The map branch reads the navigator through a cast, so it needs the fragment to be a
 * RecordFragment.
 */
package app.ui.base

import app.map.search.MapSearchState
import app.map3.applyLayers
import com.zalmetix.slopes.ui.record.RecordFragment

class RecordCallback(
    val fragment: RecordFragmentBase,
    val id: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any {
        when (id) {
            0 -> {
                val showing = value as Boolean
                fragment.setSaveEnabled(fragment.selectionMode || showing)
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
                // Collapses only for a new non-null highlight; currentItem records every
                // highlight, including null.
                if (highlight != null && highlight != fragment.currentItem) {
                    fragment.libraryController?.collapseSheet()
                }
                fragment.currentItem = highlight
                val controller = fragment.libraryController
                if (controller == null || !controller.isShowing) {
                    val mc = (fragment as RecordFragment).navigator
                    mc?.let { applyLayers(it, state.searchUserFeatureHighlights) }
                }
            }
        }
        return Unit
    }
}
