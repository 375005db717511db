package app.jobs

import librarymembers.*
import app.activity2.ActivityPair
import app.activity2.LifetimeCellModel
import app.activity3.Activity2
import app.activity3.ActionSummary
import app.activity3.LifetimeRunStats
import app.activity3.Trip
import app.logbook.search.LogbookSearchData
import app.logbook.search.LogbookSearchResults
import app.logbook.search.SearchFilter
import app.logbook.search.SortComparator
import app.logbook.search.TextMatcher
import app.logbook.search.TripResult
import app.util2.DurationConverter
import app.work2.ActivityCalculator
import com.google.android.gms.internal.measurement.K1_2
import kotlin.Pair

class PreferencesMigrationLambda(private val kind: Int) {

    /**
     * Each kind casts its arguments to fixed types, so a wrong argument type throws
     * ClassCastException.
     */
    suspend operator fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        0 -> {
            val source = a as B0.e_2
            val currentData = b as D0.b_2

            // Names of the keys the data store already holds.
            val currentKeys = currentData.a().keys.map { it.a }

            val preferencesMap = source.a.all

            val filteredKeys = source.b

            // Keep only the selected keys; all keys when no key set is given
            val selectedPreferences = LinkedHashMap<String, Any?>()
            for ((key, value) in preferencesMap.entries) {
                val keyString = key as String

                // A null key set means every key in the source is taken.
                if ((if (filteredKeys != null) {
                        filteredKeys.contains(keyString)
                    } else {
                        true
                    })
                ) {
                    selectedPreferences[keyString] = value
                }
            }

            val mappedPreferences = selectedPreferences.entries.associate { entry ->
                val value = entry.value
                // Sets are copied into a new set.
                val mappedValue = if (value is Set<*>) {
                    value.asIterable().toSet()
                } else {
                    value
                }
                entry.key to mappedValue
            }

            // Skip keys that the data store already holds
            val newEntries = mutableListOf<Pair<String, Any?>>()
            // Existing keys win. A source value never overwrites data already in the store.
            for ((key, value) in mappedPreferences.entries) {
                if (!currentKeys.contains(key)) {
                    newEntries.add(key to value)
                }
            }

            // Starts from a copy of the current data, so entries not in the source are kept.
            val newPreferencesBuilder = D0.b_2(
                currentData.a().toMutableMap(),
                false
            )

            for ((key, value) in newEntries) {
                val keyString = key
                // Values of any other type, including null, are skipped.
                when (value) {
                    is Boolean -> {
                        newPreferencesBuilder.f(
                            D0.d_2(keyString),
                            value
                        )
                    }
                    is Float -> {
                        newPreferencesBuilder.f(
                            D0.d_2(keyString),
                            value
                        )
                    }
                    is Int -> {
                        newPreferencesBuilder.f(
                            D0.d_2(keyString),
                            value
                        )
                    }
                    is Long -> {
                        newPreferencesBuilder.f(
                            K1_2.a0(keyString),
                            value
                        )
                    }
                    is String -> {
                        newPreferencesBuilder.f(
                            K1_2.q0(keyString),
                            value
                        )
                    }
                    is Set<*> -> {
                        newPreferencesBuilder.f(
                            K1_2.r0(keyString),
                            value as Set<String>
                        )
                    }
                }
            }

            D0.b_2(
                newPreferencesBuilder.a().toMutableMap(),
                true
            )
        }
        1 -> {
            val list1 = a as List<*>
            val list2 = b as List<*>

            val isNotEmpty1 = list1.isNotEmpty()
            val isNotEmpty2 = list2.isNotEmpty()

            // True when either list has an element. It is false only when both are empty.
            isNotEmpty1 || isNotEmpty2
        }
        2 -> {
            val first = a as Trip
            val second = b as List<*>

            Pair(first, second)
        }
        3 -> {
            val first = a as Activity2
            val second = b as ActionSummary

            ActivityPair(first, second)
        }
        4 -> {
            val countBoxed = a as Long?
            val runStatsBoxed = b as LifetimeRunStats?

            val count: Long = countBoxed ?: 0L
            // A missing count or missing run stats gives zeros instead of null fields.
            val runCount: Long = runStatsBoxed?.runCount ?: 0L
            val verticalDistance: Double = runStatsBoxed?.sumVertical ?: 0.0
            val totalTime: java.time.Duration = if (runStatsBoxed != null) {
                DurationConverter.toDuration(runStatsBoxed.runTime)
            } else {
                java.time.Duration.ZERO
            }

            LifetimeCellModel(
                count = count,
                runCount = runCount,
                totalVerticalDistance = verticalDistance,
                totalTime = totalTime
            )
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
                    val activityName = activityPair.recording.name
                    if (activityName != null && TextMatcher.matchesAllWords(activityName, normalizedQuery)) return@filter true
                    // An activity with no trip, or whose trip name does not match, is dropped
                    // here.
                    activityPair.recording.trip?.trip?.let { trip ->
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
                val tripIdToTrip = activityTrips.associateBy { it.trip.id }

                // Friends lookup for all trips
                val friendVersionsByTripId = allTrips.associate { it.trip.id to it.friends }

                // Matched trips and trips of matched activities, once per id
                val matchedTrips = filteredTrips.map { it.trip } + activityTrips.map { it.trip }
                // Directly matched trips come first, so for a duplicate id distinctBy keeps that
                // trip object.
                val tripResultsList = matchedTrips
                    .distinctBy { it.id }
                    .map { trip ->
                        TripResult(
                            trip,
                            friendVersionsByTripId[trip.id] ?: emptyList(),
                            tripIdToTrip[trip.id]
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
                    .filter { com.bumptech.glide.c_2.A(it.trip) }
                    .sortedWith(SortComparator(2))

                val nonTrialTrips = tripResultsList
                    .filter { !com.bumptech.glide.c_2.A(it.trip) }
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
