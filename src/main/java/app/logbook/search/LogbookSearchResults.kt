/*
 * Outcome of one logbook search: suggested filters, activity groups and past and upcoming trip
 * matches. activityCount is kept apart from activityGroups, and EMPTY has no entries and a zero
 * count.
 */
package app.logbook.search



data class LogbookSearchResults(
    val suggestions: List<SearchFilter>,
    val activityGroups: List<ActivityGroup>,
    val activityCount: Int,
    val pastTrips: List<TripResult>,
    val upcomingTrips: List<TripResult>
) {
    companion object {
        val EMPTY = LogbookSearchResults(
            suggestions = emptyList(),
            activityGroups = emptyList(),
            activityCount = 0,
            pastTrips = emptyList(),
            upcomingTrips = emptyList(),
        )
    }
}
