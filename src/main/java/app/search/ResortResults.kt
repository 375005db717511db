package app.search

/**
 * Resort search results for a query and its filters: the server's rows, the
 * local rows, the favourite ids, and the place and pass filter options.
 */
data class ResortResults(
    val query: String,
    val filters: ResortFilters,
    val serverRows: List<ResortRow>,
    val localRows: List<ResortRow> = emptyList(),
    val favoriteIds: Set<String> = emptySet(),
    val places: List<PlaceFilter> = emptyList(),
    val passes: List<PassFilter> = emptyList(),
    val nextPage: Int? = null,
    val failed: Boolean = false,
)
