/*
 * Fans every recording lifecycle call and location fix out to a fixed list of five listeners. The
 * list holds the beacon tracker, the location source, the feedback tracker, an SOS wrapper and the
 * notification controller. Each override walks the same list in the same order, so start, stop,
 * pause, resume and release reach the listeners in one consistent sequence.
 */
package app.beacon

import app.feedback.FeedbackTracker
import app.location.Location2
import app.location.LocationSource
import app.recording3.RecordingNotificationController
import app.records.RecordingState
import app.sos.SosListener
import app.sos.SosRecordingListener
import com.zalmetix.slopes.recording.RecordingService

class CompositeRecordingListener(
    beaconListener: BeaconListener,
    locationSource: LocationSource,
    feedbackTracker: FeedbackTracker,
    sosListener: SosListener,
    notificationController: RecordingNotificationController
) : RecordingListener {

    /**
     * The list order is the call order for every method. The beacon cast runs at construction and
     * throws ClassCastException if the object passed in does not also implement RecordingListener.
     */
    private val listeners = listOf<RecordingListener>(
        // The beacon listener the component passes is the BeaconTracker, which follows the
        // recording too.
        beaconListener as RecordingListener,
        locationSource,
        feedbackTracker,
        SosRecordingListener(sosListener),
        notificationController
    )

    override fun start() {
        for (listener in listeners) {
            listener.start()
        }
    }

    override fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        for (listener in listeners) {
            listener.onStatusChanged(fromStatus, toStatus)
        }
    }

    override fun stop() {
        for (listener in listeners) {
            listener.stop()
        }
    }

    override fun pause() {
        for (listener in listeners) {
            listener.pause()
        }
    }

    override fun resume() {
        for (listener in listeners) {
            listener.resume()
        }
    }

    override fun release() {
        for (listener in listeners) {
            listener.release()
        }
    }

    /**
     * A null service is passed through to every listener unchanged.
     */
    override fun onServiceBound(recordingService: RecordingService?) {
        for (listener in listeners) {
            listener.onServiceBound(recordingService)
        }
    }

    override fun onLocationUpdate(location: Location2) {
        for (listener in listeners) {
            listener.onLocationUpdate(location)
        }
    }
}
