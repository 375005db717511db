package com.zalmetix.slopes.ui.search

import app.search.SearchCardBuilder
import app.search.SearchSource
import app.search.SearchTextUtils
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R

/**
 * The search screen's rows: the recents while nothing is typed (and always in the recents
 * category), else the results of each shown section, resorts first, then places.
 */
fun EpoxyController.buildSearchResults(fragment: GlobalSearchFragment, state: GlobalSearchState) {
    val query = SearchTextUtils.sanitizeQuery(state.query)
    if (query.isEmpty() || state.category == SearchSource.RECENTS) {
        fragment.addRecentsModels(this, state, GlobalSearchFragment.limitResults(state, state.filterRecents(), false))
        return
    }
    val resorts = state.resorts
    if (state.isSourceShown(SearchSource.RESORTS) && resorts != null) {
        // The visited matches come first; a resort the server also found is listed once.
        val rows = (resorts.localRows + resorts.serverRows).distinctBy { it.id }
        if (rows.isNotEmpty()) {
            fragment.addSectionHeader(this, state, SearchSource.RESORTS, rows.size)
            GlobalSearchFragment.addCardSection(this) { collector ->
                for (row in GlobalSearchFragment.limitResults(state, rows, false)) {
                    fragment.addTwoLineItem(collector, "resort-${row.id}", 2131231256, row.name, row.subtitle.orEmpty()) {
                        fragment.onRecentSelected(
                            SearchRecent(SearchRecent.Kind.RESORT, row.name, row.subtitle, listOf(row.id))
                        )
                    }
                }
            }
        }
    }
    val places = state.places?.rows.orEmpty()
    if (state.isSourceShown(SearchSource.LOCATIONS) && places.isNotEmpty()) {
        fragment.addSectionHeader(this, state, SearchSource.LOCATIONS, places.size)
        val color = fragment.requireContext().getColor(R.color.accent_definite)
        GlobalSearchFragment.addCardSection(this, SearchCardBuilder(fragment, state, places, color, 0))
    }
}
