package app.beacon

import app.location.Location2
import app.records.RecordingState
import com.zalmetix.slopes.recording.RecordingService

/**
 * What the recording service tells the parts that follow a recording (the friend beacon, the
 * nearby-resort source, feedback, SOS and the recording notification): the recording starts,
 * stops, pauses, resumes or is released, its status changes, the service is bound or unbound
 * (null), and each location it records. A listener overrides the callbacks it acts on.
 */
interface RecordingListener {
    fun start() {}

    fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {}

    fun stop() {}

    fun pause() {}

    fun resume() {}

    fun release() {}

    fun onServiceBound(recordingService: RecordingService?) {}

    fun onLocationUpdate(location: Location2) {}
}
