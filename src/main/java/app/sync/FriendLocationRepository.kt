/*
 * Builds a location trail for each friend from a user's activity stats. Stats are fetched once per
 * user id and kept in a map. Each listed GPS file is downloaded and parsed, and the parsed fixes
 * are kept in an LRU cache keyed by URL. loadFriendData relies on fetchStatsFor to fill the stats
 * map, and loadLocationsForFriends merges its results across several ids. Neither cache is cleared
 * here, so later calls for the same id reuse the first stats.
 */
package app.sync

import android.util.LruCache
import app.activity.BeaconSettings
import app.activity.UserStore2
import app.data.parse.SessionDataCodec
import app.dispatch4.B_2
import app.location.LocationFix
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.LocationDatum
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.StatsResponse
import javax.inject.Inject

class FriendLocationRepository @Inject constructor(
    private val dao: BeaconSettings,
    val api: Downloader,
    private val friendApi: UserStore2,
    private val parser: SessionDataCodec
) {

    /**
     * Maps each user id to its per-friend payloads. It has no size bound and only fetchStatsFor
     * writes to it.
     */
    private val locationsByFriendCache: MutableMap<String, Map<OnlineFriend, SyncPayload>> = mutableMapOf()
    /**
     * LRU cache of parsed locations, keyed by the URL of the downloaded file.
     */
    private val fetchedCache = LruCache<String, List<LocationFix>>(50)

    /**
     * Downloads and parses the location files of every friend in the stats of
     * [userId], skipping the current user. Files parsed before come from the cache.
     */
    suspend fun loadFriendData(
        userId: String
    ): Map<OnlineFriend, FriendLocationData> {
        // Only a cache miss goes to the network; otherwise the stats stored earlier are reused.
        val table = locationsByFriendCache[userId] ?: fetchStatsFor(userId)
        val result = mutableMapOf<OnlineFriend, FriendLocationData>()
        val urlsByFriend: Map<OnlineFriend, List<String>> = table.mapValues { it.value.logUrls as List<String> }

        for (friend in urlsByFriend.keys) {
            // The current user gets no entry in the result.
            if (!friendApi.isCurrentUser(friend.id)) {
                val trail = mutableListOf<LocationFix>()
                val trailUrls = urlsByFriend.get(friend) ?: listOf()
                for (url in trailUrls) {
                    // The LruCache holds at most 50 URL entries, and a hit skips the download.
                    val cached = fetchedCache.get(url)
                    if (cached != null) {
                        trail.addAll(cached)
                    } else {
                        val builder = B_2(0)
                        builder.f(null, url)
                        val rq = builder.b()
                        // A download or parse failure is not caught, so it aborts the whole call.
                        val locs = ue.b_2.c(ue.b_2.g(api.downloadGps(rq))).use {
                            parser.readLocations(it)
                        }
                        trail.addAll(locs)
                        fetchedCache.put(url, locs)
                    }
                }
                // Files are appended one after another, so sorting gives a single chronological
                // trail. For example, times 30 and 10 from one file and 20 from another become 10,
                // 20, 30.
                trail.sortBy { it.time }
                result[friend] = FriendLocationData(
                    hadPremium = table[friend]?.hadPremium ?: false,
                    locations = trail,
                    activities = (table[friend]?.activities ?: emptyList<ActivityResponse>()) as List<ActivityResponse>
                )
            }
        }
        return result
    }

    suspend fun loadLocationsForFriends(
        userIds: List<String>
    ): Map<OnlineFriend, FriendLocationData> {
        return mutableMapOf<OnlineFriend, FriendLocationData>().apply {
            for (userId in userIds) {
                loadFriendData(userId).forEach {
                    this.put(
                        it.key,
                        it.value.run {
                            // If a friend appears under two ids, their locations are joined and
                            // re-sorted, while hadPremium and activities come from the later id.
                            copy(
                                locations = ((this@apply.get(it.key)?.locations
                                    ?: listOf()) + it.value.locations).sortedBy { it.time }
                            )
                        }
                    )
                }
            }
        }
    }

    /** The friends' locations during these activities (the timeline's name for [loadLocationsForFriends]). */
    suspend fun friendLocations(activityIds: List<String>) = loadLocationsForFriends(activityIds)

    /**
     * Fetches the stats of [userId] and collects, per friend, the URLs of the
     * location files, the activities and the unlock flag. The result is cached.
     */
    private suspend fun fetchStatsFor(userId: String): Map<OnlineFriend, SyncPayload> {
        // The cast throws ClassCastException if dao is some other BeaconSettings.
        val response: StatsResponse = (dao as app.activity.FriendRepository).fetchActivityStats(userId)
        val mappedLocations = mutableMapOf<OnlineFriend, SyncPayload>()
        // A null locationData leaves the map empty, and that empty map is still cached.
        response.locationData?.forEach { datum ->
            val urls = mutableListOf<String>()
            val activities = mutableListOf<ActivityResponse>()
            // Logs are sorted by id before their URLs and activities are collected
            datum.locationLogs.sortedBy { r -> r.start }.forEach {
                // Logs are taken in start order. A log without an activity adds only a URL, so the
                // URL and activity lists can differ in length.
                urls.add(it.url)
                it.activity?.let { a ->
                    activities.add(a)
                }
            }
            // Data with no matching friend are dropped, and a later datum with the same id
            // overwrites an earlier one.
            response.friends.firstOrNull { it.id == datum.id }?.let {
                mappedLocations.put(it, SyncPayload(ArrayList(urls), ArrayList(activities), datum.unlocked))
            }
        }
        // The map is stored even when empty, so that user is never fetched again.
        locationsByFriendCache.put(userId, mappedLocations)

        return mappedLocations
    }

}
