/*
 * Turns a stats file name into location data for each friend. fetchStats asks the database for the
 * stats, pairs each location entry with the friend of the same id, keeps that friend's log URLs
 * and activities in LocationLogComparator order, and stores the result in statsCache.
 * loadFriendLocations downloads and parses every log CSV for each friend except the current user,
 * reuses parsed rows by URL, and sorts the rows with LocationComparator. loadAllLocations repeats
 * this for several stats files and merges the rows per friend.
 */
package app.sync2

import android.util.LruCache
import app.config.CsvParser
import app.core3.AccountSession
import app.core3.ActivityDatabase
import app.util.LocationComparator
import app.util.LocationLogComparator
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.OnlineFriend
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.buffer
import okio.source

class FriendLocationRepository(
    private val database: ActivityDatabase,
    private val fileFetcher: FileFetcher,
    private val settings: AccountSession,
    private val csvParser: CsvParser
) {
    /**
     * Has no eviction, so once a stats file is fetched, later loads of it never reach the database
     * again while this repository lives.
     */
    private val statsCache = LinkedHashMap<String, Map<OnlineFriend, LocationInfo>>()
    /**
     * LruCache counts entries here, so at most 50 URLs keep their parsed rows and the least
     * recently used one is dropped first.
     */
    private val csvCache = LruCache<String, List<List<String>>>(50)

    suspend fun loadFriendLocations(statsFile: String): Map<OnlineFriend, FriendLocationData> {
        val locationLogs =
            statsCache[statsFile]
                ?: fetchStats(statsFile)
        val webData = mutableMapOf<OnlineFriend, MutableList<List<String>>>()
        val webDataData = locationLogs.mapValues { it.value.logUrls }
        val r = mutableMapOf<OnlineFriend, FriendLocationData>()

        for (friend in webDataData.keys) {
            // Don't download own logs
            if (settings.isCurrentUser(friend.id)) {
                continue
            }

            webData[friend] = mutableListOf()
            // A friend present in the stats with no URLs still gets an entry with an empty row
            // list.
            val urls = webDataData[friend] ?: emptyList()

            for (url in urls) {
                val cached = csvCache[url]
                if (cached != null) {
                    webData[friend]?.addAll(cached)
                } else {
                    // The parse runs on the whole stream before the source is closed by use.
                    val csv = fileFetcher.downloadGpsFile(url.toHttpUrl()).source().buffer().use { csvParser.parse(it) }
                    webData[friend]?.addAll(csv)

                    // Set cache
                    csvCache.put(url, csv)
                }
            }

            // Sort locations
            if ((webData[friend]?.size ?: 0) > 1) {
                webData[friend]?.sortWith(LocationComparator())
            }

            // Save data
            r[friend] = FriendLocationData(locationLogs[friend]?.hadPremium ?: false, webData[friend] ?: emptyList(), locationLogs[friend]?.activities ?: emptyList())
        }

        return r
    }

    suspend fun loadAllLocations(statsFiles: List<String>): Map<OnlineFriend, FriendLocationData> {
        val r = mutableMapOf<OnlineFriend, FriendLocationData>()

        for (statsFile in statsFiles) {
            for (friend in loadFriendLocations(statsFile)) {
                // Rows accumulate across files and are re-sorted, but premium flag and activities
                // come from the last file only: a friend with 3 rows in file A and 2 in file B
                // ends with 5 rows and B's activities.
                r[friend.key] =
                    FriendLocationData(
                        friend.value.hadPremium,
                        ((r[friend.key]?.locations ?: emptyList()) + friend.value.locations).sortedWith(
                            LocationComparator()
                        ),
                        friend.value.activities
                    )
            }
        }

        return r
    }

    suspend fun fetchStats(statsFile: String): Map<OnlineFriend, LocationInfo> {
        val response = database.fetchStats(statsFile)
        val data = mutableMapOf<OnlineFriend, LocationInfo>()

        response.locationData?.forEach { datum ->
            val logs = datum.locationLogs.sortedWith(LocationLogComparator())
            val logUrls = mutableListOf<String>()
            val activities = mutableListOf<ActivityResponse>()

            logs.forEach { log ->
                logUrls.add(log.url)
                log.activity?.let { activities.add(it) }
            }

            // Location entries with no matching friend are dropped; if two entries share an id,
            // the later one replaces the earlier.
            response.friends.find { friend -> friend.id == datum.id }?.let { friend ->
                data[friend] =
                    LocationInfo(
                        logUrls = logUrls,
                        activities = activities,
                        hadPremium = datum.unlocked
                    )
            }
        }

        // Stored under the file name, which loadFriendLocations checks before calling this method.
        statsCache[statsFile] = data

        return data
    }

}
