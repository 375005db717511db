package app.location

import androidx.lifecycle.DefaultLifecycleObserver
import app.beacon.RecordingListener

/**
 * The app's source of the device's location outside a recording (the nearby-resort manager):
 * it follows the main screen's lifecycle, hears the recording service as a [RecordingListener],
 * and is told of each location its provider reports.
 */
interface LocationSource : RecordingListener, DefaultLifecycleObserver {
    fun onLocationChanged(location: Location2)
}
