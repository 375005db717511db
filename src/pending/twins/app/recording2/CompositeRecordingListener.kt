/*
 * Fans every recording lifecycle event, location point and service attachment out to a fixed set
 * of four listeners, so the recorder only has to hold one RecordingStateListener. Each call is
 * forwarded synchronously and unchanged to each listener in list order.
 */
package app.recording2

import app.altitude.NearbyResortManager
import app.altitude.TrackPoint
import app.model.RecordingState
import app.passes.PassesListener
import com.zalmetix.slopes.recording.RecordingService
import sos.SosFollowUpManager

class CompositeRecordingListener(
    beaconPlugin: BeaconPlugin,
    nearbyResortManager: NearbyResortManager,
    passesListener: PassesListener,
    sosFollowUpManager: SosFollowUpManager,
) : RecordingStateListener {

    /**
     * The order here is the delivery order for every event: beacon, nearby resort, passes, then
     * SOS follow-up. An exception thrown by one listener propagates out and stops delivery to the
     * ones after it.
     */
    val listeners: List<RecordingStateListener> =
        listOf(beaconPlugin, nearbyResortManager, passesListener, sosFollowUpManager)

    override fun onStateChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        listeners.forEach {
            it.onStateChanged(fromStatus, toStatus)
        }
    }

    override fun onStart() {
        listeners.forEach(RecordingStateListener::onStart)
    }

    override fun onPause() {
        listeners.forEach(RecordingStateListener::onPause)
    }

    override fun onResume() {
        listeners.forEach(RecordingStateListener::onResume)
    }

    override fun onStop() {
        listeners.forEach(RecordingStateListener::onStop)
    }

    override fun onDiscard() {
        listeners.forEach(RecordingStateListener::onDiscard)
    }

    override fun onPoint(location: TrackPoint) {
        listeners.forEach {
            it.onPoint(location)
        }
    }

    override fun onServiceAttached(service: RecordingService) {
        listeners.forEach {
            it.onServiceAttached(service)
        }
    }
}
