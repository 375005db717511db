/*
 * Applies a TripPatchData to a stored trip as a function object whose single argument is ignored.
 * Each null patch field falls back to the matching field of the given Trip, so only non-null patch
 * fields change the stored values. The two public constructors differ only in whether tripId comes
 * before or after patch, and that order selects mode 0 or mode 1. Destinations from the patch are
 * converted element by element with b() before being written.
 */
package app.activity2

import app.activity3.Trip
import app.database.upsertTrip
import com.bumptech.glide.b
import com.zalmetix.slopes.vo.TripPatchData
import kotlin.Unit

class TripPatchTransaction private constructor(
    val mode: Int,
    val repository: TripRepository2,
    val patch: TripPatchData,
    val tripId: String,
    val trip: Trip
) : Function1<Any, Unit> {

    constructor(
        repository: TripRepository2,
        patch: TripPatchData,
        tripId: String,
        trip: Trip
    ) : this(0, repository, patch, tripId, trip)

    constructor(
        repository: TripRepository2,
        tripId: String,
        patch: TripPatchData,
        trip: Trip
    ) : this(1, repository, patch, tripId, trip)

    /**
     * The argument is never read; the result depends only on the values captured by the
     * constructor.
     */
    override fun invoke(
        it: Any
    ) {
        // Mode 0 may move the trip to a new id; any other mode keeps the trip's id.
        when (mode) {
            // Both a new id and the current tripId are passed, so the row found by tripId can be
            // renamed: a patch identifier of t2 with tripId t1 writes t2, while a null identifier
            // keeps t1.
            0 -> repository.database.updateTrip(
                newId = patch.identifier ?: tripId,
                version = patch.version ?: trip.version,
                name = patch.name ?: trip.name,
                owner = patch.owner ?: trip.owner,
                registered = patch.registered ?: trip.registered,
                destinations = patch.destinations?.map { it.b() }
                    ?: trip.destinations,
                start = patch.start ?: trip.start,
                end = patch.end ?: trip.end,
                timeZoneOffset = patch.timezoneOffset
                    ?: trip.time_zone_offset,
                inviteUrl = patch.inviteUrl
                    ?: trip.invite_url,
                role = patch.role ?: trip.role,
                tripId = tripId
            )
            else -> repository.database.upsertTrip(
                tripId,
                patch.version ?: trip.version,
                patch.name ?: trip.name,
                patch.owner ?: trip.owner,
                patch.registered ?: trip.registered,
                patch.destinations?.map { it.b() }
                    ?: trip.destinations,
                patch.start ?: trip.start,
                patch.end ?: trip.end,
                patch.timezoneOffset
                    ?: trip.time_zone_offset,
                patch.inviteUrl
                    ?: trip.invite_url,
                patch.role ?: trip.role,
                null
            )
        }
    }
}
