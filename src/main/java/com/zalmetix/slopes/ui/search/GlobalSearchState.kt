package com.zalmetix.slopes.ui.search

import app.activity.ParsedLocation
import com.airbnb.mvrx.MavericksState
import app.search.Center
import app.search.SearchSource
import app.search.LibraryResults
import app.search.LogbookFilters
import app.search.LogbookOptions
import app.search.LogbookResults
import app.search.PassFilter
import app.search.PlaceResults
import app.search.ResortFilters
import app.search.ResortResults
import app.search.SearchFilterType
import app.search.SearchResultKind
import app.search.SearchScope

/**
 * Immutable screen state; each change is a copy. In matchesQuery, resort results are compared
 * against resortFilters with favorite forced to false, so toggling only the favorite filter never
 * makes resort results stale. A parsed coordinate makes any query match. Logbook and library
 * results are always required, while resorts and places are required only while their source is
 * shown.
 */
data class GlobalSearchState(
    /** Destinations offered as tabs (see [SearchSource.searchable]). */
    val categories: List<SearchSource> = SearchSource.searchable,
    /** Key of a pending pick request; null in normal navigation. In pick mode it
     *  narrows which recents are offered. */
    val pickRequestKey: String? = null,
    /** The raw query as typed; each section's results carry the query they answer. */
    val query: String = "",
    val category: SearchSource = SearchSource.ALL,

    val logbookFilters: LogbookFilters = LogbookFilters(),
    val logbookChipOrder: List<SearchFilterType> = SearchFilterType.entries,
    val logbookOptions: LogbookOptions = LogbookOptions.EMPTY,
    val logbook: LogbookResults? = null,

    val resortFilters: ResortFilters = ResortFilters(),
    val resortChipOrder: List<SearchResultKind> = SearchResultKind.entries,
    val resorts: ResortResults? = null,
    val allPasses: List<PassFilter> = emptyList(),
    val passLoadsFinished: Int = 0,

    val libraryKind: SearchScope? = null,
    val library: LibraryResults? = null,

    val places: PlaceResults? = null,
    val placeSearchFailed: Boolean = false,

    /** Map center, if known. */
    val mapCenter: Center? = null,

    val coordinate: ParsedLocation? = null,

    /** Recent searches. [filterRecents] applies the category/pick scoping. */
    val recents: List<SearchRecent> = emptyList(),

    val isSlowToSettle: Boolean = false,

    /** Resorts of the user's days and trips, and those among them matching the query. */
    val visitedResorts: List<com.zalmetix.slopes.db.Resort> = emptyList(),
    val visitedMatches: List<app.search.ResortRow> = emptyList(),
    val popularResorts: List<com.zalmetix.slopes.vo.ResortDatum> = emptyList(),
    val searchFocused: Boolean = false,
    ) : MavericksState {

    /** Whether [source] is part of this search at all — both offered ([categories]) and the
     *  active tab shows it. */
    fun isSourceShown(source: SearchSource): Boolean =
        source in categories && category.shows(source)

    /** True when exactly one category is offered. */
    val hasSingleCategory: Boolean
        get() = categories.size == 1

    /** Recents whose tab is offered in [categories]. While picking, collection recents are
     *  dropped, and recents without a tab show only if [SearchSource.LOCATIONS] is offered. */
    fun filterRecents(): ArrayList<SearchRecent> = recents.filterTo(ArrayList()) { recent ->
        when {
            // This check runs before the tab lookup. While picking, a collection recent is dropped
            // even when its tab is offered in categories.
            pickRequestKey != null && recent.kind == SearchRecent.Kind.COLLECTION -> false
            else -> when (val tab = recent.tab()) {
                // A recent with no tab is always kept in normal navigation. While picking, it is
                // kept only if LOCATIONS is among the offered categories.
                null -> pickRequestKey == null || SearchSource.LOCATIONS in categories
                else -> tab in categories
            }
        }
    }

    /** True when a coordinate was parsed, or when every required results section answers
     *  [query] with the current filters. Resort and place results are only required while
     *  their source is shown; place results are not required once the place search failed. */
    fun matchesQuery(query: String): Boolean =
        coordinate != null || (
        (
        logbook != null &&
            logbook.query == query && logbook.filters == logbookFilters) &&
            (
        !isSourceShown(SearchSource.RESORTS) ||
            (resorts != null && resorts.query == query &&
                resorts.filters == resortFilters.copy(favorite = false))) &&
            (library != null
                && library.query == query && library.kind == libraryKind) &&
            (!isSourceShown(SearchSource.LOCATIONS) ||
                placeSearchFailed ||
                places?.query == query))
}
