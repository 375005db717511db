/*
 * Bundles the query, the resort filters and an optional request, and compares by value as a data
 * class.
 */
package app.search

data class UnifiedSearchKey(
    val query: String,
    val filters: ResortFilters,
    val request: UnifiedSearchRequest?,
)
