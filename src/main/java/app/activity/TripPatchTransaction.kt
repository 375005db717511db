/*
 * Merges a partial patch over a stored trip row: each field takes the patch value when it is
 * non-null and the stored value otherwise, then writes the row back. The two public constructors
 * take the same types and differ only in the order of tripId and patch. That order selects kind 0
 * or 1. TripRepository.patch uses the tripId-first form and so always gets kind 1.
 */
package app.activity

import app.cash.sqldelight.TransactionWithoutReturn
import com.zalmetix.slopes.db.Trip
import app.mapping.toTripDestination
import com.zalmetix.slopes.vo.TripPatchData

/**
 * Applies [patch] on top of [existing]; kind 0 may also change the trip's identifier.
 */
class TripPatchTransaction private constructor(
    private val kind: Int,
    private val repository: TripRepository,
    private val tripId: String,
    private val patch: TripPatchData,
    private val existing: Trip,
) : (TransactionWithoutReturn) -> Unit {

    /**
     * Putting patch before tripId selects kind 0; swapping these two arguments silently switches
     * to the other write path.
     */
    constructor(repository: TripRepository, patch: TripPatchData, tripId: String, existing: Trip) :
        this(0, repository, tripId, patch, existing)

    /**
     * Putting tripId before patch selects kind 1, the plain update.
     */
    constructor(repository: TripRepository, tripId: String, patch: TripPatchData, existing: Trip) :
        this(1, repository, tripId, patch, existing)

    override fun invoke(transaction: TransactionWithoutReturn) {
        // Kind 1 calls updateTrip keyed by tripId, so patch.identifier is ignored there; only kind
        // 0 can change the id.
        when (kind) {
            0 -> {
                val queries = repository.database
                // Kind 0 opens a nested transaction and calls upsertTrip with patch.identifier as
                // the new id, falling back to tripId. The old tripId is passed as currentId. For
                // example, a patch with identifier "B" on trip "A" passes id "B" and currentId
                // "A".
                queries.transaction {
                    // A null destinations list keeps the stored destinations, while an empty list
                    // replaces them with none.
                    queries.upsertTrip(
                        id = patch.identifier ?: tripId,
                        version = patch.version ?: existing.version,
                        name = patch.name ?: existing.name,
                        owner = patch.owner ?: existing.owner,
                        registered = patch.registered ?: existing.registered,
                        destinations = patch.destinations?.map { it.toTripDestination() } ?: existing.destinations,
                        start = patch.start ?: existing.start,
                        end = patch.end ?: existing.end,
                        timezoneOffset = patch.timezoneOffset ?: existing.time_zone_offset,
                        inviteUrl = patch.inviteUrl ?: existing.invite_url,
                        role = patch.role ?: existing.role,
                        currentId = tripId
                    )
                }
            }
            else -> repository.database.updateTrip(
                id = tripId,
                version = patch.version ?: existing.version,
                name = patch.name ?: existing.name,
                owner = patch.owner ?: existing.owner,
                registered = patch.registered ?: existing.registered,
                destinations = patch.destinations?.map { it.toTripDestination() } ?: existing.destinations,
                start = patch.start ?: existing.start,
                end = patch.end ?: existing.end,
                timezoneOffset = patch.timezoneOffset ?: existing.time_zone_offset,
                inviteUrl = patch.inviteUrl ?: existing.invite_url,
                role = patch.role ?: existing.role
            )
        }
    }
}
