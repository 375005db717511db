/*
 * Builds the screen's ResortResults from one server response, passing the caller's query, filters,
 * local rows and favourite ids through unchanged. Server rows carry closure as a flag, and options
 * of any type other than country, region or collective are dropped.
 */
package search

import app.search.PassFilter
import app.search.PlaceFilter
import app.search.ResortFilters
import app.search.ResortResults
import app.search.ResortRow
import com.zalmetix.slopes.vo.UnifiedSearchResult

object ResortResultsMapper {
    /**
     * Turns a server answer into search results: the server's resorts as rows,
     * and its country, region and collective filters as place and pass options,
     * leaving out the ones already selected.
     */
    fun map(
        query: String,
        filters: ResortFilters,
        response: UnifiedSearchResult,
        localRows: List<ResortRow>,
        favoriteIds: Set<String>,
    ): ResortResults {
        val resorts = response.resorts
        // A missing resorts or filters section yields empty lists rather than an error, so rows
        // and options are never null.
        val rows = resorts?.items.orEmpty()
        val options = response.filters?.items.orEmpty()
        // failed holds only when the response is partial and no resort row came back; a partial
        // answer with rows still shows them, and nextPage is null whenever resorts is absent.
        return ResortResults(
            query = query,
            filters = filters,
            serverRows = rows.map {
                ResortRow(
                    logoUrl = it.logoUrl,
                    subtitle = it.locationName,
                    id = it.id,
                    name = it.name,
                    isClosed = it.closedOn != null,
                )
            },
            localRows = localRows,
            favoriteIds = favoriteIds,
            places = options
                .filter { it.type == "country" || it.type == "region" }
                .map { PlaceFilter(type = it.type, id = it.id, label = it.label) }
                .filterNot { it.id == filters.place?.id },
            passes = options
                .filter { it.type == "collective" }
                .map { PassFilter(id = it.id, name = it.label) }
                .filterNot { pass -> pass.id == filters.pass?.id },
            nextPage = resorts?.nextPage,
            failed = response.partial && rows.isEmpty(),
        )
    }
}
