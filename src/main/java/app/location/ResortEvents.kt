package app.location

import app.geo.GeoUtils
import com.zalmetix.slopes.db.Resort
import java.time.Instant

/**
 * What the nearby-resort repository publishes on its resort stream: the nearby list changed
 * ([NearbyResorts]), the resort the user is in or close to changed, or a fetch started or finished.
 */
sealed class RefreshEvent

/** The resort whose bounds the user is inside, or null once they left it. */
data class CurrentResortEvent(val resort: Resort?) : RefreshEvent()

/** The resort the user is in or close to, or null when none is. */
data class CloseResortEvent(val resort: Resort?) : RefreshEvent()

/** A nearby-resort fetch started (true) or finished (false). */
data class LoadingEvent(val isLoading: Boolean) : RefreshEvent()

/**
 * Orders resorts by their distance from [location], nearest first; [kind] tells the call sites
 * apart and does not change the order.
 */
class ResortDistanceComparator(private val location: Location2, private val kind: Int) : Comparator<Resort> {
    override fun compare(a: Resort, b: Resort): Int =
        distanceTo(a).compareTo(distanceTo(b))

    private fun distanceTo(resort: Resort): Double =
        GeoUtils.distanceBetween(location.coordinate(), LocationUtils.coordinate(resort))
}

/**
 * The nearby-resort repository as the location source and the importers use it: fetch the resorts
 * around a location (unless far away from everything) and read the resort the user is close to.
 */
interface ResortRepositoryContract {
    suspend fun fetchIfNeeded(location: Location2, referenceTime: Instant): Boolean

    fun closeResort(): Resort?
}
