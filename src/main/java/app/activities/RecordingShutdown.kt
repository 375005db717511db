/*
 * Extension functions on RecordingService that end or pause a recording. completeRecording pauses
 * an active recording and stops the location and logging sources. It then fixes the end time,
 * closes the last segment and waits for pending writes before marking the recording UNSAVED.
 * releaseForeground stops updates, leaves the foreground and records pausedAt.
 */
package app.activities

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import app.logging.AppLog
import app.notifications.postNotification
import app.records.RecordingState
import com.zalmetix.slopes.recording.RecordingService
import java.time.Instant
import kotlinx.coroutines.launch

internal suspend fun RecordingService.completeRecording(fromNotification: Boolean) {
  AppLog.log.info("Complete recording. status=$state, fromNotification=$fromNotification")
  // Id 6001 is the drive-away reminder posted by RecordingEventHandler, so ending a recording
  // clears it.
  NotificationManagerCompat.from(this).cancel(6001)

  if (state == RecordingState.RECORDING) {
    setState(RecordingState.RECORDING_PAUSED)
    // Launched on serviceScope rather than awaited, so the shutdown steps below go ahead without
    // waiting for the foreground release.
    serviceScope.launch { releaseForeground(false) }
  }

  stopSubscription?.dispose()
  locationProvider().stopUpdates()
  stopExperimentalUpdates()
  recordingListener.stop()
  bufferManager.currentLog?.flush()
  experimentalLogManager.currentLog?.flush()

  // The recording ends at its last location, or now when it has none.
  endTime = lastLocation?.timestamp ?: Instant.now()

  // The segment is finished before awaitPendingWrites, so its writes are waited on before the
  // state becomes UNSAVED.
  finishSegment(true)
  awaitPendingWrites()

  setState(RecordingState.UNSAVED)

  // The unsaved recording is handed to recordingManager here only when the app is in the
  // background.
  if (!lifecycleTracker.isForeground) {
    recordingManager.handleUnsavedRecording(this, null)
  }
}

internal suspend fun RecordingService.releaseForeground(fromNotification: Boolean) {
  locationProvider().stopUpdates()
  stopExperimentalUpdates()
  bufferManager.currentLog?.flush()
  experimentalLogManager.currentLog?.flush()

  // DETACH leaves the notification posted after leaving the foreground, while REMOVE takes it
  // down.
  ServiceCompat.stopForeground(this, if (fromNotification) ServiceCompat.STOP_FOREGROUND_DETACH else ServiceCompat.STOP_FOREGROUND_REMOVE)
  if (fromNotification) {
    val helper = NotificationManagerCompat.from(this)
    val model = recordingNotifier.buildState()
    recordingNotifier.lastState = model
    helper.postNotification(6000, recordingNotifier.buildNotification(model))
  } else {
    recordingNotifier.lastState = null
  }

  this.pausedAt = Instant.now()
  awaitPendingWrites()
}
