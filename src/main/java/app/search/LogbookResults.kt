/*
 * Groups one logbook query with its filters, matching recordings and suggestions.
 */
package app.search

data class LogbookResults(
  val query: String,
  val filters: LogbookFilters,
  val items: List<Recording>,
  val suggestions: List<SearchResult>
)
