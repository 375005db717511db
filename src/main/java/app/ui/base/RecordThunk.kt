/*
 * Zero-argument adapters selected by id. Ids 0 to 2 return the RecordFragment's root, navigator
 * and mapMode. Other ids restore the sheet and reapply search highlights. Every branch casts to
 * RecordFragment.
 */
package app.ui.base

import app.map.search.MapSearchState
import app.map3.applyLayers
import com.zalmetix.slopes.ui.record.RecordFragment

class RecordThunk(
    val fragment: RecordFragmentBase,
    val id: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> return (fragment as RecordFragment).root
            1 -> return (fragment as RecordFragment).navigator
            2 -> return (fragment as RecordFragment).mapMode
            else -> {
                fragment.actionsHandler.restoreSheetState()
                val mapSearchState = M2.p_2.q(fragment.repository) { it }
                val mapController = (fragment as RecordFragment).navigator
                mapController?.let { applyLayers(it, mapSearchState.searchUserFeatureHighlights) }
                return Unit
            }
        }
    }
}
