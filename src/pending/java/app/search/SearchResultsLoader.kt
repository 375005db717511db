/*
 * Fetches one page of place or resort search results through loadMore and appends it to the view
 * model state, keeping each page's nextPage for later paging.
 */
package app.search

import app.activity.UnifiedSearchFilterIds
import app.friends.FriendsViewModel
import app.records.Hemisphere
import com.zalmetix.slopes.ui.search.GlobalSearchViewModel

suspend fun loadPlaceResults(query: String, page: Int, viewModel: GlobalSearchViewModel) {
    // Only the query and the "places" kind shape this request; filter ids use their defaults.
    val response =
        viewModel.loadMore(
            UnifiedSearchRequest(query, UnifiedSearchFilterIds(), listOf("places")),
            page,
            "places",
        )
    // A null response or missing places section still appends a page, just with no rows.
    val places =
        response
            ?.places
            ?.items ?: emptyList()

    // Earlier pages are kept; a new place page also clears filtered resort results and ends place
    // loading.
    viewModel.updateState {
        copy(
            placeResults =
                placeResults +
                    PlaceResults(
                        query,
                        page,
                        toPlaceRows(places),
                        nextPage = (
                            response?.places?.nextPage
                        ),
                    ),
            filteredResortResults = emptyList(),
            loadingPlaceResults = false,
        )
    }
}

suspend fun loadResortResults(filters: SelectedFilters, query: String, page: Int, viewModel: GlobalSearchViewModel) {
    // The single selected place goes to country or region ids by its type; any other type is
    // dropped, so a "region" place R gives empty country ids and [R].
    val countryFilters = listOfNotNull(filters.place).filter { it.type == "country" }
    val regionFilters = listOfNotNull(filters.place).filter { it.type == "region" }
    val passFilters = listOfNotNull(filters.pass)

    val response =
        viewModel.loadMore(
            UnifiedSearchRequest(
                query,
                UnifiedSearchFilterIds(
                    countryFilters.map { it.id },
                    regionFilters.map { it.id },
                    passFilters.map { it.id },
                ),
                listOf("resorts"),
            ),
            page,
            "resorts",
        )
    val resorts =
        response
            ?.resorts
            ?.items ?: emptyList()

    // Rows keep only whether an image URL exists, and no loading flag changes here.
    viewModel.updateState {
        copy(
            resortResults =
                resortResults +
                    ResortResults(
                        filters,
                        query,
                        page,
                        resorts.map { ResortRow(it.id, it.name, it.region, it.country, it.imageUrl != null) },
                        nextPage = response?.resorts?.nextPage,
                    ),
        )
    }
}

/**
 * Delegates to the leaderboard data source and returns its result.
 */
suspend fun FriendsViewModel.fetchStats(page: Int, hemisphere: Hemisphere) =
    leaderboardDataSource.fetchStats(page, hemisphere)
