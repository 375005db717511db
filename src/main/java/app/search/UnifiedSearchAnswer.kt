/*
 * Combines optional resort results and place results with two flags about the outcome.
 */
package app.search

data class UnifiedSearchAnswer(
    val resorts: ResortResults?,
    val places: PlaceResults,
    val placesFailed: Boolean,
    val addsLocalRows: Boolean,
)
