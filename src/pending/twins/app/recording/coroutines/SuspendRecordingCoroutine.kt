package app.recording.coroutines

import app.altitude.BarometerLocationManager
import app.altitude.TrackPoint
import app.model.RecordingState
import com.zalmetix.slopes.recording.RecordingService
import app.location.altitude
import app.location.time

/**
 * Saves the metadata backup and flushes the buffers. Does NOT trigger the unsaved recording screen when backgrounded.
 */
internal suspend fun RecordingService.suspendRecording() {
    saveMetadataBackup()
    // The flag stays true so a restored backup treats the session as resumable.
    isRecording = true
    recorder().stop()
    flushBuffers()
}

/**
 * Complete the recording and transition to the unsaved state.
 */
internal suspend fun RecordingService.saveAndSuspendRecording() {
    locationDisposable?.dispose()
    locationProvider().stopUpdates()
    bufferManager.resumableLog?.flush()
    experimentalLogManager.let {
        (it.locationProvider as BarometerLocationManager?)?.stopUpdates()
        it.logFile?.flush()
    }

    activityProcessor?.pause()
    activityProcessor?.stop()

    // The stop time falls back in order: latest processed point, last location, an existing stop
    // time, then the start time.
    stopTime = (activityProcessor?.locationSubject?.latest() as TrackPoint?)?.time
        ?: lastLocation?.time
                ?: stopTime
                ?: startTime

    flushBuffers()

    // UNSAVED is set only after buffers are flushed, and the unsaved screen is shown only when
    // backgrounded.
    setStatus(RecordingState.UNSAVED)
    if (!lifecycleTracker.isForeground()) {
        recordingManager.handleUnsavedRecording(this, id = null)
    }
}
