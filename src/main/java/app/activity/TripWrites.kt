package app.activity

import com.zalmetix.slopes.db.TripQueries
import com.zalmetix.slopes.vo.TripDestination
import java.time.Instant
import java.time.ZoneOffset

/*
 * The trip store's writes in the form TripRepository and TripPatchTransaction call them, on the
 * trip table's queries. Only insertOrIgnore writes the role: the table has no query that updates it,
 * so a patch keeps the stored role.
 */

/** A new trip row (no local id); an id already stored is left as it is. */
fun TripQueries.insertTrip(
    id: String, version: String?, name: String, owner: String, registered: List<String>,
    destinations: List<TripDestination>, start: Instant, end: Instant, timezoneOffset: ZoneOffset,
    inviteUrl: String?, role: String?,
) {
    insertOrIgnore(id, version, name, owner, registered, destinations, start, end, timezoneOffset, inviteUrl, null, role ?: "")
}

/** Rewrites the row stored as [currentId], giving it [id] (the same id leaves the key as it is). */
@Suppress("UNUSED_PARAMETER")
fun TripQueries.upsertTrip(
    id: String, version: String?, name: String, owner: String, registered: List<String>,
    destinations: List<TripDestination>, start: Instant, end: Instant, timezoneOffset: ZoneOffset,
    inviteUrl: String?, role: String?, currentId: String,
) {
    updateForCreate(id, version, name, owner, registered, destinations, start, end, timezoneOffset, inviteUrl, currentId)
}

/** Rewrites the row [id] in place. */
@Suppress("UNUSED_PARAMETER")
fun TripQueries.updateTrip(
    id: String, version: String?, name: String, owner: String, registered: List<String>,
    destinations: List<TripDestination>, start: Instant, end: Instant, timezoneOffset: ZoneOffset,
    inviteUrl: String?, role: String?,
) {
    update(version, name, owner, registered, destinations, start, end, timezoneOffset, inviteUrl, id)
}
