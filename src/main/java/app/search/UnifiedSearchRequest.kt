/*
 * Carries a query, the selected filter ids and the section names to search.
 */
package app.search

import app.activity.UnifiedSearchFilterIds

data class UnifiedSearchRequest(
    val query: String,
    val filters: UnifiedSearchFilterIds,
    val sections: List<String>,
)
