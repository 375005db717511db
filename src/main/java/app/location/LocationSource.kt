package app.location

import androidx.lifecycle.DefaultLifecycleObserver
import app.beacon.RecordingListener
import com.zalmetix.slopes.db.Resort

/**
 * The app's source of the device's location outside a recording (the nearby-resort manager):
 * it follows the main screen's lifecycle, hears the recording service as a [RecordingListener],
 * and is told of each location its provider reports.
 */
interface LocationSource : RecordingListener, DefaultLifecycleObserver {
    fun onLocationChanged(location: Location2)

    /** A recording's fixes reach the source as the listener's location updates. */
    override fun onLocationUpdate(location: Location2) = onLocationChanged(location)

    /** The resort the last location lies in, or null. */
    fun getCurrentResortSource(): Resort?

    /** The resort the user is in or close to (about 5 miles, or 2 miles ahead), or null. */
    val closeResort: Resort?

    /** Each location the provider reports (rx2, as the guide screen subscribes). */
    val locationUpdates: io.reactivex.Observable<LocationFix>

    /** The last location the provider reported, or null. */
    fun lastLocation(): LocationFix?

    /** Starts the provider's location updates. */
    fun startUpdates()

    /** The nearby resorts; its changes stream emits each time they change. */
    val nearbyResorts: NearbyResortsFeed

    /** The resort the last location lies in, or null (the guide screen's name). */
    fun nearbyResort(): Resort?
}

class NearbyResortsFeed(val changes: io.reactivex.Observable<NearbyResorts>)

