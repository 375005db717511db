package com.zalmetix.slopes.ui.search

import app.search.SearchCardBuilder
import app.search.SearchSource
import app.search.SearchTextUtils
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.VisibilityState
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.R

/**
 * The search screen's rows: the recents while nothing is typed (and always in the recents
 * category), else the results of each shown section (resorts, the library, places), or a line
 * saying the query found nothing.
 */
fun EpoxyController.buildSearchResults(fragment: GlobalSearchFragment, state: GlobalSearchState) {
    val query = SearchTextUtils.sanitizeQuery(state.query)
    if (query.isEmpty() || state.category == SearchSource.RECENTS) {
        fragment.addRecentsModels(this, state, GlobalSearchFragment.limitResults(state, state.filterRecents(), false))
        return
    }
    var listed = false
    val resorts = state.resorts
    if (state.isSourceShown(SearchSource.RESORTS) && resorts != null) {
        // The visited matches come first; a resort the server also found is listed once.
        val rows = (resorts.localRows + resorts.serverRows).distinctBy { it.id }
        if (rows.isNotEmpty()) {
            listed = true
            fragment.addSectionHeader(this, state, SearchSource.RESORTS, rows.size)
            val shown = GlobalSearchFragment.limitResults(state, rows, false)
            GlobalSearchFragment.addCardSection(this) { collector ->
                for (row in shown) {
                    fragment.addTwoLineItem(collector, "resort-${row.id}", R.drawable.ic_search_resort, row.name, row.subtitle.orEmpty()) {
                        fragment.onRecentSelected(
                            SearchRecent(SearchRecent.Kind.RESORT, row.name, row.subtitle, listOf(row.id))
                        )
                    }
                }
            }
            if (shown.size == rows.size && resorts.nextPage != null) addNextPageRow("resorts-next") { fragment.viewModel.loadNextResorts() }
        }
    }
    // The library's items and collections whose names hold the query: a row opens the item on the
    // map or the collection (as their recents do).
    val library = state.library?.rows.orEmpty()
    if (state.isSourceShown(SearchSource.LIBRARY) && library.isNotEmpty()) {
        listed = true
        fragment.addSectionHeader(this, state, SearchSource.LIBRARY, library.size)
        val rows = GlobalSearchFragment.limitResults(state, library, false).map { row ->
            val kind = if (row.type == null) SearchRecent.Kind.COLLECTION else SearchRecent.Kind.LIBRARY_ITEM
            SearchRecent(kind, row.name, null, listOf(row.id), row.type, icon = row.icon, color = row.color, name = row.name)
        }
        GlobalSearchFragment.addCardSection(this, SearchCardBuilder(fragment, state, rows, fragment.requireContext().getColor(R.color.accent_definite), 1))
    }
    val places = state.places?.rows.orEmpty()
    if (state.isSourceShown(SearchSource.LOCATIONS) && places.isNotEmpty()) {
        listed = true
        fragment.addSectionHeader(this, state, SearchSource.LOCATIONS, places.size)
        val color = fragment.requireContext().getColor(R.color.accent_definite)
        GlobalSearchFragment.addCardSection(this, SearchCardBuilder(fragment, state, places, color, 0))
        if (GlobalSearchFragment.limitResults(state, places, false).size == places.size && state.places?.nextPage != null) {
            addNextPageRow("places-next") { fragment.viewModel.loadNextPlaces() }
        }
    }
    // Once each shown section has answered this query and none lists anything, a line says so.
    val answered = (!state.isSourceShown(SearchSource.RESORTS) || resorts?.query == query) &&
        (!state.isSourceShown(SearchSource.LIBRARY) || state.library?.query == query) &&
        (!state.isSourceShown(SearchSource.LOCATIONS) || state.placeSearchFailed || state.places?.query == query)
    if (answered && !listed) {
        add(TextItem_().id("no-results").text(fragment.getString(R.string.search_screen__no_results, query)))
    }
}

/**
 * A fully shown section with a next page ends in a loading row;
 * once the fragment's visibility tracker reports it shown,
 * [load] asks for the page.
 */
private fun EpoxyController.addNextPageRow(id: String, load: () -> Unit) {
    add(LoadingItem_().id(id).onVisibilityStateChanged { _, _, visibility -> if (visibility == VisibilityState.VISIBLE) load() })
}
