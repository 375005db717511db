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

    /** The resort the last location lies in, or null. */
    fun getCurrentResortSource(): Resort?

    /** The resort the user is in or close to (about 5 miles, or 2 miles ahead), or null. */
    val closeResort: Resort?
}
