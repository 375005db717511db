/*
 * Serves trip data to screens from the local SQLDelight tables and sends leaving, loading and
 * membership changes through the remote trip service. Reads either run once or become flows that
 * re-query on the IO dispatcher whenever a table changes, and every friend list drops the
 * logged-in user. Each remote call takes the same path: a thrown exception becomes a network
 * error, a non-success response is converted through errorConverter, and only a successful
 * response changes local state, which the flows then pick up.
 */
package com.zalmetix.slopes.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import app.cash.sqldelight.coroutines.mapToOneOrNull

import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.db.TripQueries
import app.sync.SyncManager
import com.zalmetix.slopes.sync.storeTrip
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.TripResponse
import com.zalmetix.slopes.vo.UserIdsBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import okhttp3.ResponseBody

import retrofit2.Converter

class RealTripFacade(private val tripQueries: TripQueries,
                     private val friendQueries: FriendQueries,
                     private val userStore: UserStore,
                     private val tripService: TripService,
                     private val errorConverter: Converter<ResponseBody, ErrorResponse>,
                     private val syncManager: SyncManager,
                     private val tripStore: TripStore,
                     private val friendStore: FriendStore
): TripFacade {
    override fun get(tripId: String): Trip? {
        return tripQueries.selectById(tripId).executeAsOne()
    }

    override fun getAsFlow(tripId: String): Flow<Trip?> {
        // A deleted trip gives null (its open screens outlive it) rather than failing the flow.
        return tripQueries.selectById(tripId).asFlow().mapToOneOrNull(Dispatchers.IO)
    }

    /**
     * Works like getAsFlow but through the selectByAnyId query, so that query decides which
     * identifiers match; when no row matches, the flow gives null.
     */
    override fun getAsFlowByAnyId(tripId: String): Flow<Trip?> {
        return tripQueries.selectByAnyId(tripId).asFlow().mapToOneOrNull(Dispatchers.IO)
    }

    override fun getTrips(): List<TripWithFriends> {
        val trips = tripQueries.selectAll().executeAsList()
        val friends = friendQueries.selectAll().executeAsList()

        return trips.map {
            // Scans every friend for each trip, keeping those whose id is in registered, minus the
            // logged-in user; for registered [a, me] and friends a, b, me the result is [a].
            val foundFriends = friends.filter { friend -> it.registered.contains(friend.id) && !userStore.isLoggedInUser(friend.id) }
            TripWithFriends( it, foundFriends )
        }
    }

    /** The trips as they change (the logbook's name for [getTripsFlow]). */
    fun trips(): Flow<List<TripWithFriends>> = getTripsFlow()

    override fun getTripsFlow(): Flow<List<TripWithFriends>> {
        val trips = tripQueries.selectAll().asFlow().mapToList(Dispatchers.IO)
        val friends = friendQueries.selectAll().asFlow().mapToList(Dispatchers.IO)

        // combine waits until both queries have emitted once, then rebuilds the whole list
        // whenever either table changes, so a change to a friend row also refreshes the trips.
        return trips.combine(friends) { trips, friends ->
            trips.map {
                val foundFriends = friends.filter { friend -> it.registered.contains(friend.id) && !userStore.isLoggedInUser(friend.id) }
                TripWithFriends( it, foundFriends )
            }
        }
    }

    override fun getFriends(trip: Trip): List<Friend> {
        // The store resolves the registered ids, and the logged-in user is removed afterwards, the
        // same as in getTrips.
        return friendStore.getFriends(trip.registered).filter {
            !userStore.isLoggedInUser(it.id)
        }
    }

    override suspend fun leave(tripId: String): Boolean {
        val response = try {
            tripService.leaveTrip(tripId)
        } catch (t: Throwable) {
            // Any failure of the call itself, before a response exists, is reported as a network
            // error that carries the original message.
            throw HttpError.NetworkError(t.message)
        }

        if (response.isSuccessful) {
            // The local row is removed only after the server confirms, so getAsFlow observers then
            // see null; a full sync follows.
            tripQueries.deleteById(tripId)
            syncManager.startFullSync()
            return true
        } else {
            throw HttpError.errorForResults(response, errorConverter)
        }
    }

    override suspend fun start(trip: Trip): TripResponse {
        val response = try {
            tripService.getTrip(trip.id)
        } catch (t: Throwable) {
            throw HttpError.NetworkError(t.message)
        }
        if (!response.isSuccessful) throw HttpError.errorForResults(response, errorConverter)
        // A successful response with no body is treated as a bad response instead of returning
        // null.
        val body = response.body() ?: throw HttpError.BadResponseError("Trip response missing body")
        // Writing the fetched trip locally lets the flows that observe it emit the fresh copy.
        tripQueries.storeTrip(body.data)
        return body
    }

    override suspend fun addFriends(tripId: String, friendIds: List<String>): Boolean {
        val response = try {
            tripService.addFriends(tripId, UserIdsBody(friendIds))
        } catch (t: Throwable) {
            throw HttpError.NetworkError(t.message)
        }

        if (response.isSuccessful) {
            // patchData is optional and is applied to the local trip only when present, while the
            // returned friends are synced either way; a missing body throws even though the
            // response was successful.
            response.body()?.let {
                it.patchData?.let { data ->  tripStore.updateLocalTrip(tripId, data) }
                friendStore.syncFriends(it.friends)
            } ?: run { throw HttpError.BadResponseError("Add friends response missing body")}
            return true
        } else {
            throw HttpError.errorForResults(response, errorConverter)
        }
    }

    override suspend fun removeFriends(tripId: String, friendIds: List<String>): Boolean {
        val response = try {
            tripService.removeFriends(tripId, UserIdsBody(friendIds))
        } catch (t: Throwable) {
            throw HttpError.NetworkError(t.message)
        }

        if (response.isSuccessful) {
            response.body()?.let {
                // Same handling as addFriends: apply the patch when present, sync the friends, and
                // throw on a missing body.
                it.patchData?.let { data ->  tripStore.updateLocalTrip(tripId, data) }
                friendStore.syncFriends(it.friends)
            } ?: run { throw HttpError.BadResponseError("Add friends response missing body")}
            return true
        } else {
            throw HttpError.errorForResults(response, errorConverter)
        }
    }
}
