/*
 * Builds a state copy from two flags: kind 0 sets both LogbookState loading flags, and any other
 * kind sets SummaryState.isSearching, true only when enabled is true and visible is false.
 */
package logbook

import app.cancel.OneArgFunction
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

class SetStateReducer(
    val kind: Int,
    val enabled: Boolean,
    val visible: Boolean,
) : OneArgFunction {
    override operator fun invoke(state: Any): Any = when (kind) {
        0 -> (state as LogbookState).copy(isSeasonLoading = enabled, isTripLoading = visible)
        else -> (state as SummaryState).copy(isSearching = enabled && !visible)
    }
}
