package app.backfill

import android.content.res.AssetManager
import android.location.Geocoder
import app.activity.RouteSnapTask
import app.assets.AssetReader
import app.db.Activity2
import app.db.ActivityQueries2
import app.log.AppLog
import app.map3.Region
import app.map3.RegionIndex
import app.regions.allLocationsKnown
import app.util7.PlaceLookup
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * Stores or clears each activity's location in the background, serialized by one mutex.
 */
class LocationTracker(
    val activityQueries: ActivityQueries2,
    placeLookup: PlaceLookup,
    assetManager: AssetManager,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and later launches; work
     * runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes every store and clear, so the clear and the store for one activity can't
     * interleave with another launch.
     */
    val mutex = Mutex()
    val geocoder by lazy(AssetReader(2, assetManager))
    val placeResolver = ContourLine(
        if (Geocoder.isPresent()) placeLookup::getPlace else null,
        ::borderRegionAt,
    )

    /** The country outlines, and the US states and Canadian provinces, each searched on its own. */
    private val countries by lazy { RegionIndex(geocoder.regions.filter { it.kind == Region.COUNTRY }) }
    private val states by lazy { RegionIndex(geocoder.regions.filter { it.kind != Region.COUNTRY }) }

    /**
     * The country at the coordinate from the bundled outlines, with its state or province in the
     * United States and Canada; null outside every outline.
     */
    fun borderRegionAt(latitude: Double, longitude: Double): BorderRegion? {
        val point = LocationCoordinate2D(latitude, longitude)
        val country = countries.findRegion(point)?.name ?: return null
        val state = if (country in RegionIndex.NORTH_AMERICA_COUNTRIES) states.findRegion(point)?.name else null
        return BorderRegion(country, state)
    }

    fun storeLocation(activity: Activity2) {
        if (activity.locationId.allLocationsKnown()) {
            scope.launch {
                mutex.withLock {
                    try {
                        RouteSnapTask(this@LocationTracker, activity.centerLat, activity.centerLong, activity.id)()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        AppLog.log.error(e, "Couldn't store the location of activity %s", activity.id)
                    }
                }
            }
        }
    }

    /**
     * Stores the location of every kept activity that has none yet and whose resorts are all
     * known, one after the other under the mutex; returns once all are done (the backfill worker
     * sets its done flag after it). A failed lookup is logged and the next activity goes on.
     */
    suspend fun populateLocationEntries() {
        for (activity in activityQueries.selectAll().executeAsList()) {
            if (activity.location != null || !activity.locationId.allLocationsKnown()) continue
            mutex.withLock {
                try {
                    RouteSnapTask(this@LocationTracker, activity.centerLat, activity.centerLong, activity.id)()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLog.log.error(e, "Couldn't store the location of activity %s", activity.id)
                }
            }
        }
    }

    fun onActivityChanged(old: Activity2, activity: Activity2) {
        // Acts only when the allLocationsKnown result changes between old and new.
        if (old.locationId.allLocationsKnown() != activity.locationId.allLocationsKnown()) {
            scope.launch {
                mutex.withLock {
                    try {
                        // The stored location is cleared first; if that fails it is logged and the
                        // store below still runs.
                        activityQueries.updateLocation(null, activity.id)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        AppLog.log.error(e, "Couldn't store the location of activity %s", activity.id)
                    }

                    if (activity.locationId.allLocationsKnown()) {
                        try {
                            RouteSnapTask(this@LocationTracker, activity.centerLat, activity.centerLong, activity.id)()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            AppLog.log.error(e, "Couldn't store the location of activity %s", activity.id)
                        }
                    }
                }
            }
        }
    }
}
