/*
 * Holds one page of place search results with their query, attribution and optional next page.
 */
package app.search

data class PlaceResults(
val query: String,
val rows: List<PlaceRow>,
val nextPage: Int?,
val attribution: String?,
)
