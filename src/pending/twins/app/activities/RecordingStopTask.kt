/*
 * Pauses or stops a recording on a RecordingService. pause saves the metadata backup on the IO
 * dispatcher, then marks the service paused, updates its notification and persists state. run
 * stops location input and flushes the log writers, then stops and finishes the activity
 * processor, sets the end time, persists, and marks the recording UNSAVED.
 */
package app.activities

import ab.c_2
import app.location.BarometricLocationProvider
import app.records.RecordingState
import com.zalmetix.slopes.recording.RecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecordingStopTask(
    private val service: RecordingService
) {
    suspend fun pause() {
        withContext(Dispatchers.IO) { RecordingBackupWriter(service).savePluginsBackup() }

        service.setPaused(true)
        service.statusNotifier().update()

        RecordingService.persistState(service)
    }

    suspend fun run() {
        disconnectUserInteraction()
        stopBarometer()

        // The end time falls back from the latest processed location to the last known one, then to the start time
        val loc = service.activityProcessor?.latestLocation?.k()
        // With no processed location and no last location, an end time already set is kept;
        // otherwise the start time is used.
        service.endTime = if (loc != null) loc.timestamp
        else service.lastLocation?.timestamp ?: service.endTime ?: service.startTime

        RecordingService.persistState(service)

        service.setState(RecordingState.UNSAVED)
        // The unsaved recording goes to the recording manager right away only when the app is not
        // in the foreground.
        if (!service.lifecycleTracker.isForeground) service.recordingManager.handleUnsavedRecording(service, null)
    }

    private fun disconnectUserInteraction() {
        service.disposable?.let { c_2.a(it) }
        service.locationRecorder().stop()
        service.bufferManager.writer?.let { it.flush() }
        (service.experimentalLogManager.locationProvider as BarometricLocationProvider?)?.stopUpdates()
        service.experimentalLogManager.logWriter?.let { it.flush() }
    }

    private suspend fun stopBarometer() {
        service.activityProcessor?.stop()
        service.activityProcessor?.finish()
    }
}
