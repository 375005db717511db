package app.location

import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.NearbyResortResolver
import com.zalmetix.slopes.location.NearbyResortResolver.Status
import io.reactivex.Observable
import java.time.Instant
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx3.asFlow

/** [this] as a fix taken now, with unknown altitude, accuracy, course and speed. */
val LocationCoordinate2D.timestampedLocation: Location
    get() = AndroidLocationFactory().create(this, 0.0, -1.0, -1.0, -1.0, -1.0, -1.0, Instant.now())

/**
 * The nearby-resort resolver over the app's nearby-resort [repository]: it fetches and holds the
 * resorts around the last location, and the resort the user is within or close to.
 */
class DefaultNearbyResortResolver(val repository: ResortRepository) : NearbyResortResolver {

    override var location: Location? = null
        private set

    /** Every resort the last fetch found around [location], nearest first. */
    val allResorts: List<Resort>
        get() = repository.resorts

    override val nearbyResorts: List<Resort>
        get() = allResorts

    /** [allResorts], under the photo editor's name. */
    fun getResorts(): List<Resort> = allResorts

    override val closeToResort: Resort?
        get() = repository.closeResort

    override val withinResort: Resort?
        get() = repository.currentResort

    override val status: Observable<Status> = repository.resortsSubject.map { event ->
        when (event) {
            is NearbyResorts -> Status.Nearby(event.resorts)
            is CloseResortEvent -> Status.CloseTo(event.resort)
            is CurrentResortEvent -> Status.Within(event.resort)
            is LoadingEvent -> Status.Fetching(event.isLoading)
        }
    }.asFlow().asObservable()

    override fun handleLocationUpdate(location: Location) {
        this.location = location
        repository.onLocationChanged(location.toFix())
    }

    override suspend fun resolve(location: Location, closedResortCutoff: Instant): Boolean {
        this.location = location
        return repository.fetchNearbyResorts(location.toFix(), closedResortCutoff)
    }

    override fun isFetching(): Observable<Boolean> = repository.loadingSubject.asFlow().asObservable()

    private fun Location.toFix(): Location2 = createLocation(
        coordinate, altitude, horizontalAccuracy, verticalAccuracy, course, courseAccuracy, speed, timestamp,
    )
}
