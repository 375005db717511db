package app.activities

import androidx.core.app.NotificationManagerCompat
import app.logging.AppLog
import app.notifications.postNotification
import app.records.RecordingState
import com.zalmetix.slopes.recording.RecordingService
import java.time.Instant
import kotlinx.coroutines.launch

internal suspend fun RecordingService.completeRecording(fromNotification: Boolean) {
  AppLog.log.info("Complete recording. status=$state, fromNotification=$fromNotification")
  // The drive-away prompt uses id 6001, so it is cancelled before anything else.
  NotificationManagerCompat.from(this).cancel(6001)

  if (state == RecordingState.RECORDING) {
    setState(RecordingState.RECORDING_PAUSED)
    // The launched release runs separately. It removes the foreground notification and clears the
    // notifier state.
    serviceScope.launch { releaseForeground(false) }
  }

  stopSubscription?.dispose()
  locationProvider().stopUpdates()
  bufferManager.currentLog?.flush()
  experimentalLogManager.locationLog?.finish()
  experimentalLogManager.currentLog?.flush()

  tagSource?.disable()
  tagSource?.enable()

  // The final segment and its pending writes complete before the state becomes UNSAVED.
  finishSegment(true)
  awaitPendingWrites()

  fixSubscription?.dispose()

  tracker().start()
  setState(RecordingState.UNSAVED)

  // Only when the app is not in the foreground is the unsaved recording passed to recordingManager
  // here.
  if (!lifecycleTracker.isForeground()) {
    recordingManager.handleUnsavedRecording(this, null)
  }
}

internal suspend fun RecordingService.releaseForeground(fromNotification: Boolean) {
  locationProvider().stopUpdates()
  bufferManager.currentLog?.flush()
  experimentalLogManager.locationLog?.finish()
  experimentalLogManager.currentLog?.flush()

  fixSubscription?.dispose()

  // When called from the notification, the notification is kept and reposted below with id 6000
  // from freshly built state. Otherwise it is removed and the notifier state is cleared.
  stopForeground(!fromNotification)
  if (fromNotification) {
    val helper = NotificationManagerCompat.from(this)
    recordingNotifier.lastState = recordingNotifier.buildState()
    helper.postNotification(6000, recordingNotifier.buildNotification(recordingNotifier.lastState))
  } else {
    recordingNotifier.lastState = null
  }

  clearSession()
  // pausedAt is stamped after the session is cleared.
  this.pausedAt = Instant.now()
  awaitPendingWrites()
}
