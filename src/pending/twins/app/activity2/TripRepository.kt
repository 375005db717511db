/*
 * Reads trips from the local TripQueries store and sends trip membership changes to TripService,
 * writing the server's answer back locally. The list methods pair each trip with the friends from
 * FriendQueries whose ids appear in the trip's registered list and that UserStore does not mark
 * hidden. listTrips does this once, while observeTripList recomputes whenever either query
 * changes. The three suspend methods share one pattern: a thrown call error becomes
 * IllegalResponseException, an unsuccessful response becomes an exception from
 * ActivityClassifier.fromResponse, and local state changes only after both checks pass.
 */
package app.activity2

import librarymembers.*
import app.activity3.Friend
import app.activity3.FriendQueries
import app.activity3.Trip
import app.activity3.TripQueries
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import app.network.fromResponse
import app.sync2.SyncWorkMarker
import com.zalmetix.slopes.api.TripService
import com.zalmetix.slopes.vo.UserIdsBody
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class TripRepository(
    val database: TripQueries,
    val errors: FriendQueries,
    val friendFilter: UserStore,
    val tripService: TripService,
    val errorConverter: de.n,
    val session: SyncWorkMarker,
    val patchWriter: TripStore,
    val friendStore: FriendStore
) : TripDataSource {
    /**
     * Re-emits the trip each time the selectTrip query is invalidated, reading the row with
     * mapToOne on Dispatchers.IO.
     */
    override fun observeTrip(tripId: String): Flow<Trip> {
        val query = database.selectTrip(
            id = tripId
        )
        return query
            .asFlow()
            .mapToOne(Dispatchers.IO)
    }

    override fun observeTripDetails(tripId: String) = database.selectTripDetails(
        id = tripId
    )
        .asFlow()
        .mapToOne(Dispatchers.IO)

    /**
     * Runs both queries once, blocking the caller's thread, and scans the whole friend list for
     * every trip.
     */
    fun listTrips(): List<TripMapper> {
        val trips = database.selectAll().executeAsList()
        val friends = errors.selectAllFriends().executeAsList()
        return trips.map {
            val filtered = friends
                .filter { friend ->
                    friend.id in it.registered && !friendFilter.isHidden(friend.id)
                }
            TripMapper(trip = it, friends = filtered)
        }
    }

    fun observeTripList(): Flow<List<TripMapper>> {
        val tripsQuery = database.selectAll()
            .asFlow()
            .mapToList(Dispatchers.IO)
        // combine waits until both flows have emitted once, then re-emits with the latest value of
        // each whenever either the trips or the friends query changes.
        return combine(
            tripsQuery,
            errors.selectAllFriends()
                .asFlow()
                .mapToList(Dispatchers.IO),
            ::combineQueries
        )
    }

    private fun combineQueries(
        trips: List<Trip>,
        friends: List<Friend>,
    ): List<TripMapper> = trips.map { trip ->
        val tripFriends = friends.filter {
            it.id in trip.registered && !friendFilter.isHidden(it.id)
        }
        TripMapper(trip = trip, friends = tripFriends)
    }

    override suspend fun addFriends(
        tripId: String,
        friendIds: ArrayList<String>,
    ): Boolean {
        // Any failure of the call itself is rethrown as IllegalResponseException, keeping only the
        // original message.
        val result = try {
            tripService.addFriends(
                tripId = tripId,
                body = UserIdsBody(ids = friendIds)
            )
        } catch (e: Throwable) {
            throw IllegalResponseException(
                message = e.message
            )
        }

        // A false result.a.L stops here with the exception that ActivityClassifier.fromResponse
        // builds using errorConverter, before the body is read.
        if (!result.a.L) {
            throw ActivityClassifier.fromResponse(
                result,
                errorConverter
            )
        }

        // A successful response without a body is treated as an error, so neither local store is
        // touched.
        val body = result.b ?: throw MissingBodyException(
            message = "Add friends response missing body"
        )

        // The trip row is patched only when the response carries patch data, while the friend list
        // is synced in every successful case.
        body.patchData?.let {
            patchWriter.updateTrip(
                tripId,
                it
            )
        }
        friendStore.syncFriends(
            friends = body.friends
        )
        return true
    }


    override suspend fun leaveTrip(tripId: String): Boolean {
        val result = try {
            tripService.leaveTrip(tripId)
        } catch (e: Throwable) {
            throw IllegalResponseException(
                message = e.message
            )
        }

        if (!result.a.L) {
            throw ActivityClassifier.fromResponse(
                result,
                errorConverter
            )
        }

        // The local row is deleted only after the server accepts the request, and a sync is then
        // scheduled through SyncWorkMarker.
        database.deleteTrip(tripId)
        session.scheduleSync()

        return true
    }

    /**
     * Follows the same steps as addFriends against the removeFriends endpoint, with the same error
     * mapping and the same patch and friend sync from the body.
     */
    override suspend fun removeFriends(
        tripId: String,
        friendIds: List<String>,
    ): Boolean {
        val result = try {
            tripService.removeFriends(
                tripId = tripId,
                body = UserIdsBody(ids = friendIds)
            )
        } catch (e: Throwable) {
            throw IllegalResponseException(
                message = e.message
            )
        }

        if (!result.a.L) {
            throw ActivityClassifier.fromResponse(
                result,
                errorConverter
            )
        }

        val body = result.b ?: throw MissingBodyException(
            message = "Add friends response missing body"
        )

        body.patchData?.let {
            patchWriter.updateTrip(
                tripId,
                it
            )
        }
        friendStore.syncFriends(
            friends = body.friends
        )
        return true
    }
}
