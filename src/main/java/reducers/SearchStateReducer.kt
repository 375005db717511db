package reducers

import app.map.search.MapSearchState

/**
 * A resort-search state change by [kind]: 25 = the search is reset (no query, no active tokens),
 * as when its sheet is closed or the back press empties it.
 */
class SearchStateReducer(private val kind: Int) : (MapSearchState) -> MapSearchState {
    override fun invoke(state: MapSearchState): MapSearchState = when (kind) {
        25 -> state.copy(searchQuery = "", searchTokens = emptyList())
        else -> throw IllegalArgumentException("SearchStateReducer has no kind $kind")
    }
}
