package actions

import app.filter.FilterOption
import app.map.search.MapSearchState
import app.map.search.ResortSearchViewModel

/**
 * Puts a search token into the resort search ([add]) or takes it out; [clearsQuery] also empties
 * the typed query (a token picked from the suggestions replaces what was typed). A token already
 * active is not added twice.
 */
class ApplyTokenAction(
    private val add: Boolean,
    private val clearsQuery: Boolean,
    private val token: FilterOption,
    private val viewModel: ResortSearchViewModel,
) : (MapSearchState) -> MapSearchState {

    override fun invoke(state: MapSearchState): MapSearchState {
        val tokens = if (add) {
            if (token in state.searchTokens) state.searchTokens else state.searchTokens + token
        } else {
            state.searchTokens - token
        }
        return state.copy(
            searchTokens = tokens,
            searchQuery = if (clearsQuery) "" else state.searchQuery,
        )
    }
}
