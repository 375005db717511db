/*
 * Reads trips and their friends from local queries, and runs trip membership calls against
 * tripService, writing each result back locally. Every network method works in the same order: any
 * Throwable from the call becomes a NetworkException, a response whose raw HTTP result is not
 * successful throws what F1_2.j returns for it and scope, and only then does local state change.
 * importTrip stores the fetched trip and its friends before it starts emitting.
 */
package app.activity

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.db.FriendQueries
import app.db.TripQueries
import app.net.call.ErrorConverter
import app.sync.SplitActivityLauncher
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.vo.UserIdsBody
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.sync.storeTrip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ImportRepository(val database: TripQueries, val tripQueries: FriendQueries, val friendQueries: UserStore2,
                               val tripService: TripService, val scope: ErrorConverter, val sessionStore: SplitActivityLauncher,
                               val tripCache: SyncCallback, val memberCache: FriendStore): SyncListener2 {

    /**
     * Emits the rows for tripId again each time the query's tables change, mapped on
     * Dispatchers.IO; the list is empty when none match.
     */
    override fun observeTrip(tripId: String): Flow<List<Trip>> = database.selectById(tripId).asFlow().mapToList(Dispatchers.IO)

    /**
     * Uses selectByAnyId, not selectById, and emits null while no row matches.
     */
    fun getTrip(tripId: String) = database.selectByAnyId(tripId).asFlow().mapToOneOrNull(Dispatchers.IO)

    /**
     * executeAsList runs both queries on the calling thread. The result holds one entry per trip,
     * in query order.
     */
    fun getAllTrips(): ArrayList<TripWithFriends> {
        val trips = database.selectAll().executeAsList()
        val friends = tripQueries.selectAll().executeAsList()
        // A friend is listed only if registered for the trip and is not the signed-in user.
        return trips.mapTo(ArrayList(trips.size)) { trip ->
            val registeredFriends = friends.filter { friend ->
                trip.registered.contains(friend.id) && !friendQueries.isCurrentUser(friend.id)
            }
            TripWithFriends(trip, registeredFriends)
        }
    }

    /**
     * combine waits until both queries have emitted once, then rebuilds every entry whenever
     * either table changes; its friend filter must match the one in getAllTrips.
     */
    fun observeTrips() = combine(
            database.selectAll().asFlow().mapToList(Dispatchers.IO),
            tripQueries.selectAll().asFlow().mapToList(Dispatchers.IO)
    ) { trips, friends ->
        trips.map { trip ->
            TripWithFriends(trip, friends.filter { friend ->
                trip.registered.contains(friend.id) && !friendQueries.isCurrentUser(friend.id)
            })
        }
    }

    /**
     * Returns true or throws, never false. The stored trip is deleted only after the server
     * accepts, so a failed call leaves it in place.
     */
    suspend fun leaveTrip(tripId: String): Boolean {
        val response = try {
            tripService.leaveTrip(tripId)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.raw().isSuccessful) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, scope)
        }
        database.deleteById(tripId)
        sessionStore.startFullSync()
        return true
    }

    /**
     * The patch is applied to tripCache only when patchData is present, while patch.friends always
     * goes to memberCache.
     */
    suspend fun addFriends(tripId: String, friendIds: ArrayList<String>): Boolean {
        val response = try {
            tripService.addFriends(tripId, UserIdsBody(friendIds))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.raw().isSuccessful) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, scope)
        }
        val patch = response.body() ?: throw ResponseException("Add friends response missing body", 0)
        patch.patchData?.let { tripCache.patch(tripId, it) }
        memberCache.addNewFriends(patch.friends)
        return true
    }

    /**
     * Handles the reply the same way as addFriends.
     */
    suspend fun removeFriends(tripId: String, friendIds: List<String>): Boolean {
        val response = try {
            tripService.removeFriends(tripId, UserIdsBody(friendIds))
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.raw().isSuccessful) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, scope)
        }
        val patch = response.body() ?: throw ResponseException("Add friends response missing body", 0)
        patch.patchData?.let { tripCache.patch(tripId, it) }
        memberCache.addNewFriends(patch.friends)
        return true
    }

    /**
     * Fetches the trip [tripId] from the server and keeps it with the friends it names, then
     * emits the stored trip as it changes. A failed call throws NetworkException, a refused one the
     * server's error.
     */
    fun importTrip(tripId: String): Flow<Trip?> = flow {
        val response = try {
            tripService.getTrip(tripId)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // The body is read before the status check, so a success with no body takes the same throw
        // path as a refused call.
        val trip = response.body()
        if (!response.raw().isSuccessful || trip == null) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, scope)
        }
        database.storeTrip(trip.data)
        memberCache.storeFriends(trip.data.friends)
        // Watches trip.data.identifier, the ID the server returned, rather than the requested
        // tripId. Because flow is cold, each new collector repeats the network call.
        emitAll(database.selectById(trip.data.identifier).asFlow().mapToOneOrNull(Dispatchers.IO))
    }
}
