/*
 * A suspend function object run by the trip editor's view model; only kind 23 is handled, and any
 * other kind throws IllegalArgumentException. The stored trip arrives untyped, each of its
 * destinations becomes a lookup and then a dated editor destination, and the pair goes back to the
 * caller.
 */
package app.loaders

import app.activity.ResortLookup
import app.db.Trip
import app.trip.CraftTripViewModel
import app.trip.LocationDestination
import com.zalmetix.slopes.data.toLookup
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.TripDestination
import kotlin.coroutines.Continuation

/**
 * Loads for the trip editor, by [kind]. Kind 23 turns a stored trip's destinations into the
 * editor's destinations (resorts looked up or synced, custom places from their coordinate) and
 * answers Pair(noFixedDates, destinations): noFixedDates when any destination's dates differ from
 * the trip's.
 */
class TripLoader(
    private val viewModel: CraftTripViewModel,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? = when (kind) {
        23 -> {
            val trip = value as Trip
            val offset = trip.time_zone_offset
            // All dates are read at the trip's own zone offset, so they fall on the trip's local
            // days.
            val tripStart = trip.start.atOffset(offset).toLocalDate()
            val tripEnd = trip.end.atOffset(offset).toLocalDate()
            val destinations = trip.destinations.filterIsInstance<TripDestination>().mapNotNull { destination ->
                val latitude = destination.latitude
                val longitude = destination.longitude
                // A backcountry destination missing either coordinate falls through to the
                // resort-store lookup by its resortId.
                val lookup = if (destination.isBackcountry && latitude != null && longitude != null) {
                    viewModel.createEmptyLookup(LocationCoordinate2D(latitude, longitude))
                } else {
                    // When no resort is found, the lookup is null and mapNotNull drops that
                    // destination instead of failing.
                    viewModel.resortStore.getOrSync(destination.resortId)?.toLookup()?.run {
                        ResortLookup(id, localizedNames, locationName, coordinate, distance, logoUrl, country, adminArea, partOf, useGroupNaming, closedOn)
                    }
                }
                // A destination without its own start or end takes the trip's; the offset goes in
                // minutes, so +02:00 gives 7200 / 60 = 120.
                lookup?.let {
                    LocationDestination(
                        it,
                        (destination.start ?: trip.start).atOffset(offset).toLocalDate(),
                        (destination.end ?: trip.end).atOffset(offset).toLocalDate(),
                        offset.totalSeconds / 60,
                    )
                }
            }
            // With no destinations kept, any() is false, so noFixedDates is false.
            val noFixedDates = destinations.any { it.localStartDate != tripStart || it.localEndDate != tripEnd }
            Pair(noFixedDates, destinations)
        }
        else -> throw IllegalArgumentException("TripLoader kind $kind")
    }
}
