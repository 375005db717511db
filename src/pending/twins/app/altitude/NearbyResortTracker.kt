/*
 * Tracks which resorts lie near a moving position and which one the position is inside or close
 * to. Changes are reported as events on resortsSubject, and the search state is reported on
 * trackingSubject. onLocationChanged uses distance and elapsed time to decide whether to start a
 * new search or only recheck proximity. startTracking runs loadNearbyResorts, which merges cached,
 * locally stored and API results into the shared resorts list; updateProximity then compares the
 * position with that list. pendingLocation anchors search decisions and lastLocation anchors
 * proximity rechecks.
 */
package app.altitude

import librarymembers.*
import app.activity2.ResortRepository as RR
import app.activity3.Resort
import app.coordinate.toCoordinate
import app.location.coordinateOf
import app.geo.GeoUtils
import app.language.LanguageManager
import app.language.formatName
import app.time.toSecondsDouble
import com.zalmetix.slopes.api.ResortService
import java.time.Duration
import java.time.Instant

class NearbyResortTracker(
    val resortService: ResortService,
    val resortRepository: RR,
    val preferences: LanguageManager,
) : ExpandToggle {

    /**
     * Resort whose area contains the last checked position; it is set on entry and cleared only
     * once a point 200 m further toward it is also outside.
     */
    var withinResort: Resort? = null
    /**
     * Resort last reported through SubscribedFlag; a resort the position is within takes priority
     * over a merely nearby one.
     */
    var closeResort: Resort? = null

    /**
     * Position of the last updateProximity run, used by onLocationChanged to decide when to
     * recheck.
     */
    var lastLocation: TrackPoint? = null
    /**
     * Position at which the last search started; onLocationChanged measures both distance and
     * elapsed time from it.
     */
    var pendingLocation: TrackPoint? = null

    /**
     * Selects the larger start radius and the smaller update radius in onLocationChanged, and
     * makes refreshNearbyResorts skip loading.
     */
    var useLargeRadius: Boolean = false
    /**
     * Non-null while a search started by startTracking is running; its observer clears it, and
     * startTracking refuses a second search meanwhile.
     */
    var subscription: Ha.c_2? = null
    val resortsSubject = Za.d_2<ActivityEdit>()
    val trackingSubject = Za.b_2.l(false)
    /**
     * Distance-sorted list last published; updateProximity scans it in order, so the nearest
     * matching resort wins.
     */
    var resorts: List<Resort> = emptyList()


    /**
     * Builds the nearby list in three widening passes and publishes after each pass whose result
     * differs from the list held on entry. It returns true in every case, because sync and network
     * failures are logged and never abort a pass.
     */
    suspend fun loadNearbyResorts(location: TrackPoint, targetTime: Instant): Boolean {
        val originalResorts = resorts

        // Narrow the previously loaded resorts to the nearby ones (about 10 miles)
        val localResortDistanceLimit = 16094.0
        // Cached resorts are only narrowed and sorted here; closed ones are dropped in the final
        // pass.
        var nearbyResorts = resorts.filter {
            GeoUtils.distance(location.coordinateOf(), it.toCoordinate()) < localResortDistanceLimit
        }.sortedWith(compareBy { GeoUtils.distance(location.coordinateOf(), it.toCoordinate()) })
        if (nearbyResorts != originalResorts) {
            publishResorts(nearbyResorts)
        }

        // Search local repository
        val localFallbackResorts = resortRepository.resortQueries.selectAll().c()
            .filter { it !in nearbyResorts && GeoUtils.distance(location.coordinateOf(), it.toCoordinate()) < localResortDistanceLimit }
            .filter { (it.closedOn == null || targetTime < it.closedOn) }
        // Each stored resort found here is synced before use; syncResort swallows its errors.
        for (resort in localFallbackResorts) {
            syncResort(resort.id)
        }
        nearbyResorts = (nearbyResorts + localFallbackResorts)
            .sortedWith(compareBy { GeoUtils.distance(location.coordinateOf(), it.toCoordinate()) })
        if (nearbyResorts != originalResorts) {
            publishResorts(nearbyResorts)
        }

        // Search API for more
        val apiResorts = try {
            // The API is asked for the same 16094 m radius around the position.
            val response = resortService.searchByLocation(
                location.coordinateOf().latitude,
                location.coordinateOf().longitude,
                16094.0,
                "osm",
            )

            // Ids are taken only when response.a.L holds; a null body yields an empty list.
            if (response.a.L) {
                val nearbyResortIDs = (response.b?.resorts ?: emptyList())
                    .filter { it.closedOn == null || targetTime < it.closedOn }
                    .map { it.id }

                for (id in nearbyResortIDs) {
                    syncResort(id)
                }

                // Resorts are read back from the repository by id after syncing, excluding ones
                // already in the list.
                resortRepository.resortsWithIds(nearbyResortIDs).filter { it !in nearbyResorts }
            } else {
                emptyList()
            }
        } catch (error: Throwable) {
            // Any throwable, including a failed request, is logged and treated as no API results.
            he.d_2.a.d(error, "Error while fetching online nearby resorts")
            emptyList()
        }

        // Closing dates are checked again over the merged list, which also removes closed resorts
        // carried over from the cache.
        nearbyResorts = (nearbyResorts + apiResorts)
            .filter { it.closedOn == null || targetTime < it.closedOn }
            .sortedWith(compareBy { GeoUtils.distance(location.coordinateOf(), it.toCoordinate()) })
        if (nearbyResorts != originalResorts) {
            publishResorts(nearbyResorts)
        }

        // Proximity is rechecked against the freshly published list before returning.
        updateProximity(location)
        return true
    }

    /**
     * Chooses between a new search and a proximity recheck. Example with the small radius: a
     * pending position 2000 m away and a last position 3100 m away give no new search but an
     * update. If the pending position is at least ten minutes old, a search starts regardless of
     * distance.
     */
    fun onLocationChanged(location: TrackPoint) {
        val startRadius = if (useLargeRadius) 8047.0 else 3000.0
        val updateRadius = if (useLargeRadius) 500.0 else 3000.0
        // Seconds since the pending position's timestamp, or 0 when no search has started, so the
        // age rule cannot fire first.
        val timeSinceLastUpdate = pendingLocation?.let { Duration.between(it.timestamp(), Instant.now()).toSecondsDouble() }
            ?: 0.0
        val distanceSincePendingLocation = pendingLocation?.let { GeoUtils.distance(it.coordinateOf(), location.coordinateOf()) }
        val distanceSinceLastLocation = lastLocation?.let { GeoUtils.distance(it.coordinateOf(), location.coordinateOf()) }

        when {
            timeSinceLastUpdate >= 600.0 && !useLargeRadius -> {
                startTracking(location)
            }
            // A null distance means no search has happened yet, so one is started.
            distanceSincePendingLocation == null || distanceSincePendingLocation >= startRadius -> {
                startTracking(location)
            }
            distanceSinceLastLocation == null || distanceSinceLastLocation >= updateRadius -> {
                updateProximity(location)
            }
            else -> {

            }
        }
    }

    /**
     * With the large radius this reports success without loading anything.
     */
    suspend fun refreshNearbyResorts(location: TrackPoint, targetTime: Instant) = when {
        useLargeRadius -> true
        else -> loadNearbyResorts(location, targetTime)
    }

    /**
     * The list is stored before the event is emitted, so listeners that read resorts see the new
     * value.
     */
    fun publishResorts(value: List<Resort>) {
        this.resorts = value
        resortsSubject.onNext(EditResorts(value))
    }

    suspend fun syncResort(resortId: String) {
        try {
            resortRepository.syncResort(resortId)
        } catch (error: Throwable) {
            he.d_2.a.n(error, "Unable to sync resort " + resortId)
        }
    }

    /**
     * Starts at most one background search; later calls return early until its observer clears
     * subscription.
     */
    fun startTracking(location: TrackPoint) {
        if (subscription != null) {
            return
        }
        // Recorded before searching so onLocationChanged measures distance and age from where this
        // search began.
        pendingLocation = location

        val search = Ac.d_2.a(Bc.e_2.w_2) { loadNearbyResorts(location, Instant.now()) }
        val observer = Na.d_2 {
            subscription = null
            resortsSubject.onNext(EditMapEntries(false))
            trackingSubject.onNext(false)
        }
        // Assigned before subscribing, so an observer that completes immediately clears it instead
        // of being overwritten afterwards.
        subscription = observer

        // Tracking is announced as true here and set back to false by the observer when the search
        // ends.
        resortsSubject.onNext(EditMapEntries(true))
        trackingSubject.onNext(true)
        Oa.b_2(search, 2).b(observer)
    }

    fun updateProximity(location: TrackPoint) {
        // First resort in the sorted list whose area contains the position; an id different from
        // withinResort counts as an entry.
        val currentResort = resorts.firstOrNull { LocationHelper.isWithinResortArea(location.coordinateOf(), it) }
        when {
            currentResort != null && currentResort.id != this.withinResort?.id -> {
                he.d_2.a.f("Within ${currentResort.formatName(preferences)}")
                this.withinResort = currentResort
                resortsSubject.onNext(EnterResortAction(currentResort))
            }
            // Leaving needs both the position and a point 200 m on toward the resort to lie
            // outside its area. For example, standing 150 m past the edge keeps the resort if that
            // forward point falls back inside.
            currentResort == null && this.withinResort != null -> {
                val resort = this.withinResort!!
                val center = location.coordinateOf()
                val target = GeoUtils.offset(center, 200.0, GeoUtils.bearing(center, resort.toCoordinate()))
                if (!LocationHelper.isWithinResortArea(target, resort)) {
                    he.d_2.a.f("Left ${resort.formatName(preferences)}")
                    this.withinResort = null
                    resortsSubject.onNext(EnterResortAction(null))
                }
            }
            else -> {
            }
        }

        // The within resort, if any, takes priority over the distance-based candidate below.
        val withinOrCloseResort = this.withinResort
        val oldCloseResort = this.closeResort
        val closeResort = resorts.firstOrNull {
            // Resorts with no partOf entries match when their centre is under 8047 m away; others
            // match when the position, or a point 3218.69 m toward them, is inside their area.
            if (it.partOf.isEmpty()) {
                // About 5 miles
                GeoUtils.distance(location.coordinateOf(), it.toCoordinate()) < 8047.0
            } else {
                val coord = location.coordinateOf()
                // Look about 2 miles ahead towards the resort
                val offsetCoord = GeoUtils.offset(coord, 3218.69, GeoUtils.bearing(coord, it.toCoordinate()))
                LocationHelper.isWithinResortArea(coord, it) || LocationHelper.isWithinResortArea(offsetCoord, it)
            }
        }

        when {
            withinOrCloseResort != null && withinOrCloseResort.id != oldCloseResort?.id -> {
                he.d_2.a.f("Within / close to ${withinOrCloseResort.formatName(preferences)}")
                this.closeResort = withinOrCloseResort
                resortsSubject.onNext(SubscribedFlag(withinOrCloseResort))
            }
            // A within resort that is already reported makes nearby candidates ignored while it
            // lasts.
            withinOrCloseResort != null -> {
            }
            closeResort != null && closeResort.id != oldCloseResort?.id -> {
                he.d_2.a.f("Close to ${closeResort.formatName(preferences)}")
                this.closeResort = closeResort
                resortsSubject.onNext(SubscribedFlag(closeResort))
            }
            // The close resort is cleared only when nothing matches and no within resort exists.
            closeResort == null && oldCloseResort != null -> {
                he.d_2.a.f("Not close to ${oldCloseResort.formatName(preferences)}")
                this.closeResort = null
                resortsSubject.onNext(SubscribedFlag(null))
            }
            else -> {
            }
        }

        // Stored last, so the next onLocationChanged measures its update radius from this checked
        // position.
        lastLocation = location
    }
}
