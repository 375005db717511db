package app.map4

// The rest of MapStyleFunction (issue8b, session 8), verbatim: kinds 22 and 24 to 28 and the last
// branch copy another version's map search state (isLoading, lastError, difficultyTokens,
// relationTokens, searchResultHighlights, availableResorts, pendingFilter/pendingQuery/
// pendingSelection), which app.map.search.MapSearchState does not have; no caller in the tree
// builds these kinds.

import com.airbnb.mvrx.Uninitialized
import app.map.search.MapSearchState
import app.map.search.ResortSearchViewModel

class MapStyleFunctionParked(val kind: Int) {
    fun invoke(obj: Any?): Any? {
        return when (kind) {
            // Kinds 22 to 28 and the last branch return a modified copy of the state.
            22 -> {
                val mapSearchState = obj as MapSearchState
                mapSearchState.copy(isLoading = true)
            }
            24 -> {
                val mapSearchState2 = obj as MapSearchState
                mapSearchState2.copy(lastError = null)
            }
            25 -> {
                val mapSearchState3 = obj as MapSearchState
                mapSearchState3.copy(difficultyTokens = "", relationTokens = emptyList())
            }
            26 -> {
                val mapSearchState4 = obj as MapSearchState
                mapSearchState4.copy(searchResultHighlights = null)
            }
            27 -> {
                val mapSearchState5 = obj as MapSearchState
                mapSearchState5.copy(availableResorts = ResortSearchViewModel.emptyResorts)
            }
            28 -> {
                val mapSearchState6 = obj as MapSearchState
                // Clears all three pending fields together, using EmptyOptional for the
                // selection.
                mapSearchState6.copy(
                    pendingFilter = null,
                    pendingQuery = null,
                    pendingSelection = Uninitialized,
                )
            }
            else -> {
                val mapSearchState7 = obj as MapSearchState
                mapSearchState7.copy(isLoading = false)
            }
        }
    }
}
