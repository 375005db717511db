/*
 * Turns a saved trip's destinations into LocationDestination entries for the craft-trip state,
 * keeping trip order. A destination whose resort id differs from the fixed id of createEmptyLookup
 * is filled from the resort store's detail. A destination without a resort but with both
 * coordinates becomes an empty lookup at that point. Any other destination is left out. The
 * returned flag tells whether no destination had a start time.
 */
package app.trip

import app.activity.ResortLookup
import app.db.Trip
import app.text.localizedNamesOf
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.roundToInt

/**
 * Builds the destinations of [trip]. The returned flag is true when no destination has a start time.
 */
suspend fun CraftTripViewModel.buildSummaries(trip: Trip, startDate: LocalDate, endDate: LocalDate,
                                              currentOffset: ZoneOffset): Pair<Boolean, List<LocationDestination>> {
    val locations = ArrayList<LocationDestination>()
    // Starts true and turns false at the first destination with a start time, even if that
    // destination is dropped later.
    var noFixedDates = true

    for (destination in trip.destinations) {
        val start = destination.start
        val resortId = destination.resortId
        val longitude = destination.longitude
        val latitude = destination.latitude

        if (start != null) {
            noFixedDates = false
        }

        if (resortId != "00000000-0000-0000-0000-000000000000") {
            // One fetch per destination, made one after another; a null detail drops the
            // destination from the result.
            val detail = resortStore.fetchResortDetail(resortId)
            if (detail != null) {
                // Dates come from the destination's start and end instants at currentOffset,
                // falling back to the trip's startDate and endDate. The last value is the trip's
                // offset in whole minutes: +05:30 gives 19800 / 60 = 330, and -03:00 gives -180.
                locations.add(LocationDestination(
                        ResortLookup(detail.id, detail.name.localizedNamesOf(), detail.country, detail.coordinate, 0.0,
                                detail.region, detail.timeZone, detail.website, detail.logoUrl, detail.hasTrailMap(),
                                detail.status),
                        destination.start?.atZone(currentOffset)?.toLocalDate() ?: startDate,
                        destination.end?.atZone(currentOffset)?.toLocalDate() ?: endDate,
                        (trip.timeZoneOffset.totalSeconds / 60.0).roundToInt()))
            }
        } else if (latitude != null && longitude != null) {
            // A destination without a resort is kept as a bare coordinate
            locations.add(LocationDestination(
                    createEmptyLookup(LocationCoordinate2D(latitude, longitude)),
                    destination.start?.atZone(currentOffset)?.toLocalDate() ?: startDate,
                    destination.end?.atZone(currentOffset)?.toLocalDate() ?: endDate,
                    (trip.timeZoneOffset.totalSeconds / 60.0).roundToInt()))
        }
    }

    // The list may be shorter than trip.destinations, or empty.
    return Pair(noFixedDates, locations)
}
