package app.ui.base

import app.map.search.MapSearchState
import app.map3.applyLayers

/**
 * Ids 0 to 2 return the fragment's root, navigator and peek height. Any other id restores the sheet
 * and reapplies highlights. Ids must match the BottomSheetController argument slots.
 */
class LibraryItemThunk(
    val fragment: LibraryItemFragment,
    val id: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            0 -> fragment.root
            1 -> fragment.navigator
            2 -> fragment.peekHeight
            else -> {
                fragment.actionsHandler.restoreSheetState()
                // Throws ClassCastException if the repository state is not a MapSearchState.
                val state = M2.p_2.q(fragment.repository) { it }
                val navigator = fragment.navigator
                if (navigator != null) {
                    applyLayers(navigator, state.searchUserFeatureHighlights)
                }
                Unit
            }
        }
    }
}
