/*
 * Chooses, by an integer kind, a suspending block that reads one piece of trip data through the
 * view model's queries and repositories. Calling loader only builds the block; the caller runs it
 * inside a coroutine scope and receives the result typed as Any. Kind 0 resolves destination
 * coordinates, kind 1 turns activities into a summary, kind 7 reads by trip id, and every other
 * kind queries between trip.start and trip.end. Any kind not listed, such as 13 or a negative
 * value, falls through to the overview query.
 */
package app.trip

import app.db.Trip
import app.geo.LocationUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlinx.coroutines.CoroutineScope

object SessionDataLoader {

    /**
     * Builds the coroutine body that loads one kind of data for [trip]. Apart from kind 0, which
     * resolves the destination coordinates, every kind queries the trip's date range.
     */
    fun loader(viewModel: TripViewModel, trip: Trip, kind: Int): suspend CoroutineScope.() -> Any = {
        when (kind) {
            // Destinations that have neither their own coordinates nor a cached resort are dropped
            // by mapNotNull, so the list can be shorter than trip.destinations or empty.
            0 -> trip.destinations.mapNotNull { destination ->
                val latitude = destination.latitude
                val longitude = destination.longitude
                // Both values must be present; a destination with only latitude or only longitude
                // is treated as having none and falls back to its resort.
                val coordinate = if (latitude != null && longitude != null) {
                    LocationCoordinate2D(latitude.toDouble(), longitude.toDouble())
                } else {
                    null
                }
                // Without coordinates of its own, a destination takes those of its cached resort
                coordinate ?: viewModel.resortRepository.cachedResort(destination.resortId)
                    ?.let { LocationUtils.coordinate(it) }
            }
            1 -> {
                // Kind 1 returns the summary built from the list, not the list itself.
                val activities = viewModel.activityQueries.selectBetween(trip.start, trip.end).executeAsList()
                viewModel.summaryBuilder.build(activities)
            }
            // Kinds 2, 3, 4, 8, 9 and the fallback expect a single row, while 5, 6, 10, 11 and 12
            // return lists.
            2 -> viewModel.activityQueries.totalsBetween(trip.start, trip.end).executeAsOne()
            3 -> viewModel.statsQueries.summaryBetween(trip.start, trip.end).executeAsOne()
            4 -> viewModel.statsQueries.bestsBetween(trip.start, trip.end).executeAsOne()
            5 -> viewModel.statsQueries.dailyTotalsBetween(trip.start, trip.end).executeAsList()
            6 -> viewModel.statsQueries.runsBetween(trip.start, trip.end).executeAsList()
            // This kind looks up activities by the trip's id rather than by its date range.
            7 -> viewModel.activityRepository.activitiesForTrip(trip.id)
            8 -> viewModel.statsQueries.averagesBetween(trip.start, trip.end).executeAsOne()
            9 -> viewModel.statsQueries.extremesBetween(trip.start, trip.end).executeAsOne()
            10 -> viewModel.statsQueries.segmentsBetween(trip.start, trip.end).executeAsList()
            11 -> viewModel.statsQueries.daysBetween(trip.start, trip.end).executeAsList()
            12 -> viewModel.activityQueries.activitiesBetween(trip.start, trip.end).executeAsList()
            else -> viewModel.statsQueries.overviewBetween(trip.start, trip.end).executeAsOne()
        }
    }
}
