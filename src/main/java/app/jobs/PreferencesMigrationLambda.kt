package app.jobs

import app.activity2.ActivityPair
import app.activity3.ActionSummary
import app.activity3.Activity2
import app.logbook.search.LogbookSearchData
import app.logbook.search.LogbookSearchResults
import app.logbook.search.SearchFilter
import app.logbook.search.SortComparator
import app.logbook.search.TextMatcher
import app.logbook.search.TripResult
import app.work2.ActivityCalculator
import java.time.Instant
import kotlin.Pair

/**
 * Two-argument suspend jobs picked by [kind]; kinds 0, 2 and 4
 * are not told apart here and, like any kind other than 1 and 3, run the logbook search over its index.
 */
class PreferencesMigrationLambda(private val kind: Int) {

    /**
     * Each kind casts its arguments to fixed types, so a wrong argument type throws
     * ClassCastException.
     */
    suspend operator fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        1 -> {
            val list1 = a as List<*>
            val list2 = b as List<*>

            val isNotEmpty1 = list1.isNotEmpty()
            val isNotEmpty2 = list2.isNotEmpty()

            // True when either list has an element. It is false only when both are empty.
            isNotEmpty1 || isNotEmpty2
        }
        3 -> {
            val first = a as Activity2
            val second = b as ActionSummary

            ActivityPair(first, second)
        }
        else -> {
            val data = a as LogbookSearchData
            val filterState = b as Pair<String, List<SearchFilter>>

            val query = filterState.first
            val filters = filterState.second

            val allTrips = data.trips
            val normalizedQuery = query.trim()
            val vocabulary = data.vocabulary

            // Rank matching filters for the query
            val filterSuggestions = if (normalizedQuery.trim().length < 2) {
                emptyList()
            } else {
                ActivityCalculator.rankMatchingItems(normalizedQuery, vocabulary, filters)
            }

            // No text query and no active filters: empty result
            val result: LogbookSearchResults = if (normalizedQuery.isBlank() && filters.isEmpty()) {
                LogbookSearchResults.EMPTY
            } else {
                // Filters derived from the text alone
                val textSuggestions = if (normalizedQuery.isBlank()) {
                    emptyList()
                } else {
                    // Ranked against no active filters, so these come from the text alone.
                    ActivityCalculator.rankMatchingItems(normalizedQuery, vocabulary, emptyList())
                }

                // Filter activities
                val filteredActivities = data.activities.filter { activityPair ->
                    // Must match all active filters
                    val matchesFilters = filters.all { filter -> filter.matchesActivity(activityPair) }
                    // Active filters are checked first. An activity failing any of them is never
                    // rescued by a text match.
                    if (!matchesFilters) return@filter false
                    // If query is blank, filters alone are sufficient
                    if (normalizedQuery.isBlank()) return@filter true
                    // If a text-derived filter matches this activity, show it
                    if (textSuggestions.any { suggestion -> suggestion.matchesActivity(activityPair) }) return@filter true
                    // Text search on the activity name, then on its trip's name
                    // (a recording's name is its location's name)
                    val activityName = activityPair.recording.locationName.joinToString(" ")
                    if (activityName.isNotBlank() && TextMatcher.matchesAllWords(activityName, normalizedQuery)) return@filter true
                    // An activity with no trip, or whose trip name does not match, is dropped
                    // here.
                    activityPair.recording.trip?.let { trip ->
                        TextMatcher.matchesAllWords(trip.name, normalizedQuery)
                    } == true
                }

                // Filter trips
                val filteredTrips = allTrips.filter { trip ->
                    if (!filters.all { filter -> filter.matchesTrip(trip) }) return@filter false
                    if (normalizedQuery.isBlank()) return@filter true
                    if (textSuggestions.any { suggestion -> suggestion.matchesTrip(trip) }) return@filter true
                    TextMatcher.matchesAllWords(trip.trip.name, normalizedQuery)
                }

                // Build trip map from filtered activities
                val activityTrips = filteredActivities.mapNotNull { it.recording.trip }
                // If two activities share a trip id, the later one's trip is kept.
                val tripIdToTrip = activityTrips.associateBy { it.id }

                // Friends lookup for all trips
                val friendVersionsByTripId = allTrips.associate { it.trip.id to it.friends }

                // Matched trips and trips of matched activities, once per id
                val matchedTrips = filteredTrips.map { it.trip } + activityTrips
                // Directly matched trips come first, so for a duplicate id distinctBy keeps that
                // trip object.
                val tripResultsList = matchedTrips
                    .distinctBy { it.id }
                    .map { trip ->
                        TripResult(
                            trip,
                            friendVersionsByTripId[trip.id] ?: emptyList(),
                            // No trip stats in the index: the list shows the trip without them.
                            null
                        )
                    }

                // Group matched activities by date
                val activityCards = filteredActivities.map { it.recording }
                // Dates use each activity's own offset. For example, a start at 23:30 UTC with
                // offset +02:00 is grouped under the next day.
                val activityDates = activityCards.groupBy { card ->
                    card.start.atOffset(card.zoneOffset).toLocalDate()
                }

                val sortedDates = activityDates.entries
                    .sortedWith(SortComparator(1))
                    .map { entry -> entry.value }

                // Counts matched activities, not date groups.
                val totalActivities = filteredActivities.size

                // Split trip results into two separately sorted groups
                val trialTrips = tripResultsList
                    .filter { it.trip.end.isBefore(Instant.now()) }
                    .sortedWith(SortComparator(2))

                val nonTrialTrips = tripResultsList
                    .filter { !it.trip.end.isBefore(Instant.now()) }
                    .sortedWith(SortComparator(0))

                LogbookSearchResults(
                    filterSuggestions,
                    sortedDates,
                    totalActivities,
                    trialTrips,
                    nonTrialTrips
                )
            }

            result
        }
    }
}
