/*
 * Keeps the list of nearby resorts and works out which resort the user is inside and which is
 * close, publishing each change on resortsSubject. For each location, onLocationChanged decides
 * whether to start a fetch, only re-evaluate, or do nothing. startFetch runs fetchIfNeeded in an
 * Rx single and surrounds it with loading events. A fetch filters the cached list to nearby
 * resorts, then adds nearby resorts from the local store and then open resorts from a remote
 * search, sorting and republishing after each stage before updating the current resort. Assigning
 * resorts always emits NearbyResorts, so lists are compared before they are assigned.
 */
package app.location

import app.activity.ResortRepositoryDefaults
import com.zalmetix.slopes.db.Resort
import app.geo.GeoUtils
import app.log.AppLog
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.util.preciseSeconds
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.rx3.rxSingle
import java.time.Duration
import java.time.Instant

class ResortRepository internal constructor(
    val resortService: ResortService,
    internal val resortSyncer: ResortRepositoryDefaults,
    internal val formatter: LocaleHelper
) : ResortRepositoryContract {

    /**
     * lastLocation changes only at the end of updateCurrentResort, and lastLocationBeforeFetch
     * only when a fetch starts; onLocationChanged measures time and distance from these two.
     */
    var lastLocation: Location2? = null
    var lastLocationBeforeFetch: Location2? = null
    /**
     * currentResort is a resort whose bounds contain the location; closeResort is either
     * currentResort or a resort that passes the proximity test, and it can be set while
     * currentResort is null.
     */
    var currentResort: Resort? = null
    var closeResort: Resort? = null

    override fun closeResort(): Resort? = closeResort
    /**
     * When true, fetchIfNeeded returns without fetching, and onLocationChanged uses the 8047.0 and
     * 500.0 thresholds and skips the time-based refetch.
     */
    var isFarMode = false
    val resortsSubject: PublishSubject<RefreshEvent> = PublishSubject.create()
    /**
     * A non-null value marks a fetch in flight, and startFetch ignores calls while it is set.
     */
    var fetchSubscription: Disposable? = null
    /**
     * Unlike the LoadingEvent on resortsSubject, this replays the latest loading flag to new
     * subscribers, starting at false.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    var resorts: List<Resort> = emptyList()
        set(value) {
            field = value
            resortsSubject.onNext(NearbyResorts(value))
        }

    override suspend fun fetchIfNeeded(
        location: Location2,
        referenceTime: Instant
    ): Boolean {
        // In far mode it reports success without touching resorts or the current resort.
        if (isFarMode) return true
        return fetchNearbyResorts(location, referenceTime)
    }

    suspend fun fetchNearbyResorts(
        location: Location2,
        referenceTime: Instant
    ): Boolean {
        // Each stage compares against this snapshot and not against the previous stage. For
        // example, with cached [A, B, C] and C beyond 16094.0, [A, B] is emitted; if no new local
        // resort turns up, [A, B] still differs from the snapshot and is emitted again.
        val cached = resorts

        // Load cached nearby resorts first and sort them by location
        val cachedNear = cached
            .filter { GeoUtils.distanceBetween(location.coordinate(), LocationUtils.coordinate(it)) < 16094.0 }
            .sortedWith(ResortDistanceComparator(location, 0))

        // The cached list keeps resorts whose closedOn has passed until the closed filter on the
        // merged list.
        if (cachedNear != cached) resorts = cachedNear

        // Sync locally near resort to local database and include
        // ones that are not in the nearby list in the results
        val all = this.resortSyncer.getAll()
        // Local resorts equal to ones already in cachedNear are skipped, so only new nearby open
        // resorts are synced. syncResort swallows errors, so one failure doesn't stop the loop.
        val near = all
            .filterNot { cachedNear.contains(it) }
            .filter { GeoUtils.distanceBetween(location.coordinate(), LocationUtils.coordinate(it)) < 16094.0 }
            .filter {
                val closedOn = it.closedOn
                // A closedOn at or before referenceTime counts as closed, and the resort is
                // dropped.
                closedOn == null || referenceTime < closedOn
            }
        for (it in near) syncResort(it.id)

        // Merge the synced near resorts and sort once more
        val cachedNearWithNew = (cachedNear + near)
            .sortedWith(ResortDistanceComparator(location, 1))

        if (cachedNearWithNew != cached) resorts = cachedNearWithNew

        // Search resorts from remote API and include ones that
        // are not in the cached nearby results in the results
        val remote = try {
            // The search uses the same radius as the local filters. Any Throwable in this block
            // gives an empty remote list, while the earlier stages stay published.
            val response = resortService.searchByLocation(
                location.coordinate().latitude,
                location.coordinate().longitude,
                16094.0,
                "osm"
            )
            // An unsuccessful status or a missing body gives no remote resorts rather than an
            // error.
            if (response.raw().isSuccessful) {
                val newRemote = (response.body()?.data ?: emptyList())
                    .filter {
                        val closedOn = it.closedOn
                        closedOn == null || referenceTime < closedOn
                    }

                // Sync ids of new remote and resorts
                // to our local cache
                val ids = newRemote.map { it.id }
                for (id in ids) syncResort(id)

                // Load new remote resorts from local database
                val newLocal = resortSyncer.get(ids)

                // Exclude all duplicates
                newLocal.filterNot { it in cachedNearWithNew }
            } else emptyList()
        } catch (e: Throwable) {
            AppLog.log.error(e, "Error while fetching online nearby resorts")
            emptyList()
        }

        // This is the first time the entries carried over from the cached list pass through the
        // closed filter.
        val cachedNearWithNewAndRemote = (cachedNearWithNew + remote)
            .filter {
                val closedOn = it.closedOn
                closedOn == null || referenceTime < closedOn
            }

        // Sort by distance once more
        // after syncing to cache
        val cachedNearSorted = cachedNearWithNewAndRemote
            .sortedWith(ResortDistanceComparator(location, 2))

        if (cachedNearSorted != cached) resorts = cachedNearSorted
        // Runs against the final list even when no stage changed it.
        updateCurrentResort(location)

        // Always true, with failures only logged, so startFetch always ends through its success
        // callback.
        return true
    }

    /**
     * Normal mode example: with a fetch 5 minutes old, 1200 from the fetch point and 400 from
     * lastLocation, it returns without work. Far mode example: 5000 from the fetch point (below
     * 8047.0) and 600 from lastLocation (at least 500.0) re-evaluates without fetching.
     */
    fun onLocationChanged(location: Location2) {
        val m1 = if (isFarMode) 8047.0 else 3000.0

        val m2 = if (isFarMode) 500.0 else 3000.0

        // Before the first fetch, elapsed time counts as 0 and distFromLastFetch is null, so the
        // flow falls through to startFetch.
        val secondsFromLastFetch = lastLocationBeforeFetch
            ?.let { Duration.between(it.time(), Instant.now()).preciseSeconds } ?: 0.0

        val distFromLastFetch = lastLocationBeforeFetch
            ?.let { GeoUtils.distanceBetween(it.coordinate(), location.coordinate()) }

        val distFromLast = lastLocation?.let { GeoUtils.distanceBetween(it.coordinate(), location.coordinate()) }

        // Refetch after ten minutes unless in far mode
        if (secondsFromLastFetch >= 600.0 && !isFarMode) {
            startFetch(location)
            return
        }
        if (distFromLastFetch != null && !(distFromLastFetch >= m1)) {
            // lastLocation only moves when a location is evaluated, so small steps add up against
            // the last evaluated point rather than the previous fix.
            if (distFromLast != null && !(distFromLast >= m2)) return
            updateCurrentResort(location)
            return
        }
        // While a fetch is running, startFetch returns at once, so repeated far-off fixes don't
        // stack fetches or move lastLocationBeforeFetch.
        startFetch(location)
    }

    /**
     * Failures are logged as warnings and not rethrown, so callers continue with whatever the
     * store holds.
     */
    suspend fun syncResort(id: String) {
        try {
            resortSyncer.getOrSync(id)
        } catch (t: Throwable) {
            AppLog.log.warn(t, "Unable to sync resort ${id}")
        }
    }

    fun startFetch(location: Location2) {
        if (fetchSubscription != null) return

        // Remember the location this fetch was started from
        lastLocationBeforeFetch = location

        // When the fetch ends, its handle is cleared before the events go out, so listeners never
        // see a finished load that still has a handle.
        val onFetchEnded = {
            synchronized(this) { fetchSubscription = null }
            resortsSubject.onNext(LoadingEvent(false))
            loadingSubject.onNext(false)
        }
        resortsSubject.onNext(LoadingEvent(true))
        loadingSubject.onNext(true)
        // LoadingEvent(true) goes out before the subscription, and both the success and the error
        // callbacks end the load.
        val subscription = rxSingle { fetchIfNeeded(location, Instant.now()) }
            .subscribe({ onFetchEnded() }, { onFetchEnded() })
        // If the single finishes during subscribe, onFetchEnded has already run and the observer
        // is disposed, so nothing is stored; otherwise the stored handle blocks new fetches until
        // onFetchEnded clears it.
        synchronized(this) { if (!subscription.isDisposed) fetchSubscription = subscription }
    }

    /**
     * The current resort is the first resort, in list order, whose bounds contain the location.
     */
    fun updateCurrentResort(location: Location2) {
        val k = resorts.firstOrNull {
            LocationUtils.isInsideResort(it, location.coordinate())
        }
        val g = currentResort

        // Only a different id is published, so staying inside the same resort emits nothing.
        if (k != null) {
            // User is within bounds of a resort
            if (k.id != g?.id) {
                AppLog.log.info("Within ${ResortNames.getLocalizedName(k, formatter)}")
                currentResort = k
                resortsSubject.onNext(CurrentResortEvent(k))
            }
        } else if (g != null) {
            // User is not within any resort
            val m = GeoUtils.bearing(
                location.coordinate(),
                LocationUtils.coordinate(g)
            )
            // The user leaves only when a point 200.0 from the location, in the direction of
            // LocationUtils.coordinate(g), is also outside the bounds. A fix just past the edge
            // but still heading back inside keeps the resort.
            val area = GeoUtils.offset(
                from = location.coordinate(),
                distance = 200.0,
                bearing = m
            )
            if (!LocationUtils.isInsideResort(g, area)) {
                AppLog.log.info("Left ${ResortNames.getLocalizedName(g, formatter)}")
                currentResort = null
                resortsSubject.onNext(CurrentResortEvent(null))
            }
        }

        val g1 = currentResort
        val h = closeResort
        // Resorts with no dark map thumbnail count as close when their coordinate is within
        // 8047.0. Others need the location, or a point 3218.69 toward that coordinate, inside
        // their bounds.
        val k1 = resorts.firstOrNull {
            if (it.mapThumbUrlDark.isNullOrEmpty()) {
                GeoUtils.distanceBetween(location.coordinate(), LocationUtils.coordinate(it)) < 8047.0
            } else {
                val m = GeoUtils.bearing(
                    location.coordinate(),
                    LocationUtils.coordinate(it)
                )
                val area = GeoUtils.offset(
                    from = location.coordinate(),
                    distance = 3218.69,
                    bearing = m
                )
                LocationUtils.isInsideResort(it, location.coordinate())
                        || LocationUtils.isInsideResort(it, area)
            }
        }

        // The current resort takes priority, so inside A the close resort is A even when B comes
        // first among the close candidates; it is cleared only when neither is found.
        if (g1 != null) {
            if (g1.id != h?.id) {
                AppLog.log.info("Within / close to ${ResortNames.getLocalizedName(g1, formatter)}")
                closeResort = g1
                resortsSubject.onNext(CloseResortEvent(g1))
            }
        } else if (k1 != null) {
            if (k1.id != h?.id) {
                AppLog.log.info("Close to ${ResortNames.getLocalizedName(k1, formatter)}")
                closeResort = k1
                resortsSubject.onNext(CloseResortEvent(k1))
            }
        } else if (h != null) {
            AppLog.log.info("Not close to ${ResortNames.getLocalizedName(h, formatter)}")
            closeResort = null
            resortsSubject.onNext(CloseResortEvent(null))
        }

        // Recorded last, so the next onLocationChanged measures movement from this evaluated
        // point.
        lastLocation = location
    }
}
