package com.zalmetix.slopes.sync

import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.db.TripQueries
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.TripBody
import com.zalmetix.slopes.vo.TripData
import com.zalmetix.slopes.vo.TripPatchData
import com.zalmetix.slopes.vo.TripDestination
import com.zalmetix.slopes.vo.TripDestinationBody

/**
 * Keeps the server's copy of a trip: a new one is added (with the viewer's role), a kept one takes
 * the server's fields and version; whether it has been seen stays.
 */
fun TripQueries.storeTrip(data: TripData) {
    val destinations = data.destinations.map {
        TripDestination(it.resortId, it.coordinate?.latitude, it.coordinate?.longitude, it.start, it.end)
    }
    transaction {
        if (selectById(data.identifier).executeAsOneOrNull() == null) {
            insertOrIgnore(
                data.identifier, data.version, data.name, data.owner, data.registered, destinations, data.start,
                data.end, data.timezoneOffset, data.inviteUrl, null, data.role.orEmpty(),
            )
        } else {
            update(
                data.version, data.name, data.owner, data.registered, destinations, data.start, data.end,
                data.timezoneOffset, data.inviteUrl, data.identifier,
            )
        }
    }
}

/**
 * Applies the server's changes to the stored trip [tripId]: each field the patch names replaces the
 * stored one, the others stay. Nothing happens when no trip is stored under that id.
 */
fun TripQueries.patchTrip(tripId: String, patch: TripPatchData) {
    transaction {
        val trip = selectById(tripId).executeAsOneOrNull() ?: return@transaction
        val destinations = patch.destinations?.map {
            TripDestination(it.resortId, it.coordinate?.latitude, it.coordinate?.longitude, it.start, it.end)
        }
        update(
            patch.version ?: trip.version, patch.name ?: trip.name, patch.owner ?: trip.owner,
            patch.registered ?: trip.registered, destinations ?: trip.destinations, patch.start ?: trip.start,
            patch.end ?: trip.end, patch.timezoneOffset ?: trip.time_zone_offset, patch.inviteUrl ?: trip.invite_url, tripId,
        )
    }
}

/**
 * The body the server takes for a stored trip. An empty version is sent as none; a destination
 * goes with its location only when both latitude and longitude are known.
 */
fun Trip.toRequestBody(): TripBody = TripBody(
    id,
    name,
    version?.ifEmpty { null },
    start,
    end,
    time_zone_offset,
    registered,
    destinations.map {
        TripDestinationBody(
            resortId = it.resortId,
            start = it.start,
            end = it.end,
            coordinate = if (it.latitude != null && it.longitude != null) LocationCoordinate2D(it.latitude, it.longitude) else null,
        )
    },
)
