/*
 * Wraps each FriendService call in a suspend method and maps failures the same way: coroutine
 * cancellation is rethrown, any other thrown error becomes a NetworkException, a non-success reply
 * throws what F1_2.j builds from it and errorMapper, and a missing body throws
 * ApiResponseException with code 0. Friend lists that come back are written into friendStore, so
 * the store matches what the caller receives. Activity and trip stats are cached per id until
 * cleanup. getStats asks for one month at a time and merges the months, and single-friend loads go
 * through storeFriend, which deletes the friend on 404 and inserts otherwise.
 */
package app.activity

import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.vo.DataFriendResponse
import com.zalmetix.slopes.vo.FriendsResponse
import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.Stat
import com.zalmetix.slopes.vo.StatsResponse
import app.friends.FriendStat
import app.slopes.util.ActivityUtils
import app.stats2.StatType
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import com.google.android.gms.internal.measurement.F1_2
import java.util.concurrent.CancellationException
import retrofit2.Response

class FriendRepository(
    private val service: FriendService,
    private val errorMapper: ErrorConverter,
    friendStoreRef: FriendStore,
    private val requestTracker: NotificationSink,
) : BeaconSettings {
    /** The friend store the app passes is the FriendManager, whose saves this repository uses. */
    val friendStore = friendStoreRef as FriendManager

    /**
     * Keyed by activity id, and filled only after a successful reply with a body, so failures are
     * retried on the next call; entries stay until cleanup.
     */
    private val activityStats = mutableMapOf<String, StatsResponse>()
    /**
     * Same rules as activityStats, keyed by trip id.
     */
    private val tripStats = mutableMapOf<String, StatsResponse>()

    /** Forgets the cached stats, when the screen that used this repository goes. */
    fun cleanup() {
        activityStats.clear()
        tripStats.clear()
    }

    /** The full fetch: every friend from the server, kept in the friend store. */
    override suspend fun refreshAllFriends() {
        fetchFriends()
    }

    /**
     * Returns the server's list and, before returning, replaces the stored friends with it through
     * syncFriends.
     */
    suspend fun fetchFriends(): List<OnlineFriend> {
        val response = try {
            service.getFriends()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        // A successful reply with no body is still a failure; 0 stands in the code slot because no
        // HTTP error applies.
        val body = response.body() ?: throw ApiResponseException("Friends response missing body", 0)
        friendStore.syncFriends(body.friends)
        return body.friends
    }

    /** The friend list as the friends screens show it; the friends are kept as [fetchFriends] keeps them. */
    suspend fun getFriends(): FriendsResponse = FriendsResponse(fetchFriends())

    /** A trip's stats with the friends who were on it (the past trip screen). */
    suspend fun getStatsForTrip(tripId: String): StatsResponse = fetchTripStats(tripId)

    /** The friends who have been at the resort (the resort screen). */
    suspend fun getWhoVisitedResort(resortId: String): FriendsResponse = fetchResortVisitors(resortId)

    suspend fun fetchActivityStats(activityId: String): StatsResponse {
        // A cache hit returns with no network call, so a stats change on the server shows only
        // after cleanup.
        activityStats[activityId]?.let { return it }

        val response = try {
            service.getStatsForActivity(activityId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        val body = response.body() ?: throw ApiResponseException("Stats response missing body", 0)
        activityStats[activityId] = body
        return body
    }

    /**
     * Not cached: every call goes to the server.
     */
    suspend fun fetchSeasonStats(year: Int, season: Char): StatsResponse {
        val response = try {
            service.statsForSeason(year, season)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        return response.body() ?: throw ApiResponseException("Stats response missing body", 0)
    }

    suspend fun fetchTripStats(tripId: String): StatsResponse {
        tripStats[tripId]?.let { return it }

        val response = try {
            service.getStatsForTrip(tripId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        val body = response.body() ?: throw ApiResponseException("Stats response missing body", 0)
        tripStats[tripId] = body
        return body
    }

    /**
     * Not cached, like fetchSeasonStats.
     */
    suspend fun fetchYearStats(year: Int): StatsResponse {
        val response = try {
            service.statsForYear(year)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        return response.body() ?: throw ApiResponseException("Stats response missing body", 0)
    }

    /**
     * The stats of [friendIds] (every friend when empty) and the user between [start] and [end],
     * ranked per stat type: the server answers by month, so the months the period touches (UTC)
     * are summed per person (maxima kept as the largest).
     */
    suspend fun getStats(friendIds: List<String>, start: Instant, end: Instant): Map<StatType, List<FriendStat>> {
        val responses = ArrayList<StatsResponse>()
        // Months are taken in UTC, so an instant late on the last day of a month in a zone west of
        // UTC can fall in the next month here.
        var month = YearMonth.from(start.atZone(ZoneOffset.UTC))
        // Subtracting one second makes end exclusive: an end at exactly midnight UTC on the first
        // of a month adds no request for that month. If last is before the start month, the loop
        // never runs and everything below works on empty lists.
        val last = YearMonth.from(end.minusSeconds(1).atZone(ZoneOffset.UTC))
        while (month <= last) {
            val response = try {
                // The month goes as two digits, so month 3 is sent as "03".
                service.statsForMonth(month.year, "%02d".format(month.monthValue))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw NetworkException(e.message)
            }
            if (!response.isSuccessful) throw F1_2.j(response, errorMapper)
            responses += response.body() ?: throw ApiResponseException("Stats response missing body", 0)
            month = month.plusMonths(1)
        }
        val session = friendStore.session
        // A friend who appears in several months is kept once, first occurrence winning. An empty
        // friendIds keeps everyone, and the current user is kept whatever the filter says.
        val friends = responses.flatMap { it.friends }.distinctBy { it.id }
            .filter { friendIds.isEmpty() || it.id in friendIds || session.isCurrentUser(it.id) }
        // Per person, the monthly stats fold into one: counts and totals add, maxima keep the
        // larger. For example, runs of 10 and 5 give 15, and top speeds of 40 and 52 give 52.
        val stats = responses.flatMap { it.stats }.groupBy { it.id }.values.map { list ->
            list.reduce { a, b ->
                Stat(a.id, a.runs + b.runs, a.timeOnRuns + b.timeOnRuns, a.days + b.days,
                    a.totalVertical + b.totalVertical, a.totalDistance + b.totalDistance,
                    maxOf(a.maxDailyVertical, b.maxDailyVertical), maxOf(a.maxDailyDistance, b.maxDailyDistance),
                    maxOf(a.topSpeed, b.topSpeed))
            }
        }
        // Null when the user is in no month's friend list.
        val selfId = friends.firstOrNull { session.isCurrentUser(it.id) }?.id
        // Only stats and friends feed the ranking; the other two fields of the built response are
        // null.
        return ActivityUtils.groupFriendRanks(StatsResponse(stats, null, friends, null), selfId)
    }

    suspend fun fetchResortVisitors(resortId: String): FriendsResponse {
        val response = try {
            service.getWhoVisitedResort(resortId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        return response.body() ?: throw ApiResponseException("Friends response missing body", 0)
    }

    /**
     * The friend sync's call (RefreshFriendFromRemoteSyncWorker): the friend is refreshed as in
     * [refreshFriend] when the server answers it or answers 404; other replies are the caller's to
     * judge.
     */
    override suspend fun loadFriend(friendId: String): Response<*> {
        // Unlike the other calls, this has no try/catch, so a network error reaches the worker as
        // thrown. A success with no body still throws, from storeFriend.
        val response = service.getFriend(friendId)
        if (response.isSuccessful || response.code() == 404) storeFriend(friendId, response)
        return response
    }

    /**
     * Any reply other than success or 404 throws from storeFriend.
     */
    suspend fun refreshFriend(id: String) {
        storeFriend(id, service.getFriend(id))
    }

    private fun storeFriend(id: String, response: Response<DataFriendResponse>) {
        // 404 means the friend is gone: saveFriends gets no ids, and the deletion is passed as its
        // block.
        if (response.code() == 404) {
            val ids = listOf(id)
            friendStore.saveFriends(emptyList()) { friendStore.deleteFriends(ids) }
        } else {
            if (!response.isSuccessful) {
                throw F1_2.j(response, errorMapper)
            }
            val body = response.body() ?: throw ApiResponseException("Friend response missing body", 0)
            val friends = listOf(body.friend)
            val session = friendStore.session
            // When no one is signed in, a successful reply changes nothing in the store.
            if (session.isLoggedIn()) {
                // Leave out the signed-in user's own entry
                val filteredFriends = friends.filter { friend -> !session.isCurrentUser(friend.id) }
                // If the fetched entry was the user's own, both lists are empty and saveFriends is
                // still called with them.
                val friendIds = filteredFriends.map { friend -> friend.id }
                friendStore.saveFriends(friendIds) { friendStore.insertFriends(filteredFriends) }
            }
        }
    }

    /**
     * Returns the friend list the server sends back after the removal, and stores it as
     * fetchFriends does.
     */
    suspend fun removeFriend(id: String): FriendsResponse {
        val response = try {
            service.removeFriend(IdBody(id))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        val body = response.body() ?: throw ApiResponseException("Friends response missing body", 0)
        friendStore.syncFriends(body.friends)
        return body
    }

    suspend fun requestFriend(id: String): FriendRequestStatus {
        val response = try {
            service.sendFriendRequest(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        val body = response.body() ?: throw ApiResponseException("Friend request response missing body", 0)
        // A "friends" status with a list means the request completed a friendship at once: the new
        // list is stored and any pending requests for this id are deleted. Any other reply,
        // including "friends" with no list, counts as REQUESTED.
        if (body.status == "friends" && body.friends != null) {
            friendStore.syncFriends(body.friends)
            requestTracker.deleteFriendRequests(id)
            return FriendRequestStatus.FRIENDS
        }
        return FriendRequestStatus.REQUESTED
    }

}
