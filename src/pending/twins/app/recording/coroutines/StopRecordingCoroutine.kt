/*
 * Ends a recording by stopping location sources, flushing logs, stopping the activity processor
 * and recorder, and moving the service to UNSAVED. When the status was RECORDING, a separate
 * cleanup runs concurrently in serviceScope to leave foreground mode, stamp stopTime and flush
 * again.
 */
package app.recording.coroutines

import androidx.core.app.NotificationManagerCompat
import app.altitude.BarometerLocationManager
import app.model.RecordingState
import com.zalmetix.slopes.recording.RecordingService
import java.time.Instant
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Stop a recording and all associated handlers.
 */
internal suspend fun RecordingService.stopRecording(fromNotification: Boolean) {
    Logger.log("Complete recording. status=$status, fromNotification=$fromNotification")
    NotificationManagerCompat.from(this).cancel(6001)
    // Only a live recording is paused and handed to cleanup, and other states go straight to
    // stopping.
    if (status == RecordingState.RECORDING) {
        setStatus(RecordingState.RECORDING_PAUSED)
        serviceScope.launch {
            // Launched without being awaited, so it may finish after UNSAVED is set, and the
            // literal false makes stopForeground remove the notification.
            cleanUpRecording(fromNotification = false)
        }
    }

    locationDisposable?.dispose()
    locationProvider().stopUpdates()
    bufferManager.resumableLog?.flush()
    experimentalLogManager.let {
        (it.locationProvider as BarometerLocationManager?)?.stopUpdates()
        it.logFile?.flush()
    }
    activityProcessor?.pause()
    activityProcessor?.stop()

    isRecording = true
    flushBuffers()
    backupDisposable?.dispose()

    recorder().stop()
    setStatus(RecordingState.UNSAVED)
    if (!lifecycleTracker.isForeground()) {
        recordingManager.handleUnsavedRecording(this, id = null)
    }
}

/**
 * Clean up some things from the [RecordingService].
 * Examples include:
 *  - Deactivating the foreground notification.
 *  - Stopping location updates.
 */
private suspend fun RecordingService.cleanUpRecording(fromNotification: Boolean) {
    locationProvider().stopUpdates()
    bufferManager.resumableLog?.flush()
    experimentalLogManager.let {
        (it.locationProvider as BarometerLocationManager?)?.stopUpdates()
        it.logFile?.flush()
    }

    backupDisposable?.dispose()
    // True removes the notification, while false keeps it so that updateNotification can refresh
    // it.
    stopForeground(!fromNotification)
    if (fromNotification) {
        updateNotification()
    }
    onRecordingStopped()
    stopTime = Instant.now()
    flushBuffers()
}
