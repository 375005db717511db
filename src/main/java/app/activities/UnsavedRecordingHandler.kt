/*
 * Decides what happens to a recording that ended without being saved: it is stored as an activity,
 * or discarded with or without its log. A recording is worth saving when it has a start time and
 * either segments or data that looks valid. Saving also needs a buffered log file, a processor and
 * both start and end times. After a successful save, the foreground shows a completion dialog,
 * while the background hands the new id and file names to the sync manager. In both cases the
 * recording state is then cleared, a preference flag is set and the activity is tracked.
 * Recordings not worth saving are fully discarded when they have no start or ran under 300
 * seconds; otherwise the log is kept.
 */
package app.activities

import analytics.AnalyticsManager
import androidx.core.content.edit
import app.activity.ActivityFilter
import app.db.ActivityQueries2
import app.deeplink.AppPreferences
import app.deeplink.RecordFabController
import app.lifecycle.LifecycleTracker
import app.recording.CompleteRecordingArgs
import app.recording4.CompleteRecordingDialog
import com.zalmetix.slopes.location.vo.CompletedRecordingData
import app.stats.ActivityRecomputer
import app.sync.SplitActivityLauncher
import app.sync.SyncManager
import app.time.inSeconds
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.time.Duration
import java.time.Instant

class UnsavedRecordingHandler(
    private val lifecycleTracker: LifecycleTracker,
    private val activityQueries: ActivityQueries2,
    private val processorToActivityAdapterFactory: ActivityRecomputer,
    private val activityStore: ActivityFilter,
    private val syncManager: SplitActivityLauncher,
    private val analyticsManager: AnalyticsManager,
    private val slopesSettings: AppPreferences,
) {
    fun handleUnsavedRecording(recordingService: RecordingService, fabController: RecordFabController?) {
        val processor = recordingService.processor
        val segmentCount = processor?.segments?.size ?: 0
        // Checked in order: no start time rejects outright, any segment accepts, and only then is
        // dataLooksValid consulted.
        val isActivityWorthSaving = if (recordingService.startTime == null) {
            false
        } else if (segmentCount > 0) {
            true
        } else {
            recordingService.dataLooksValid()
        }

        // Collect the data needed to save the recording.
        val backupFile = recordingService.bufferManager.currentLog?.file
        val startTime = recordingService.startTime
        val endTime = recordingService.endTime
        // If any required piece is null there is nothing to save, and the else branch runs even
        // for a worthwhile recording; the experimental barometer file alone may be null.
        val completedData = if (backupFile != null && processor != null && startTime != null && endTime != null) {
            val experimentalBackupFile = recordingService.experimentalLogManager.currentLog?.file
            CompletedRecordingData(
                rawLocations = backupFile,
                experimentalBarometerLocations = experimentalBackupFile,
                cleanLocations = processor.processedLocations,
                segments = processor.segments,
                start = startTime,
                end = endTime,
                metadata = processor.metadata,
                overrides = processor.segmentOverrides,
            )
        } else {
            null
        }

        Ze.d_2.a.f("handleUnsavedRecording: isActivityWorthSaving=$isActivityWorthSaving, hasCompletedData=${completedData != null}, isInForeground=${lifecycleTracker.isForeground}")

        if (isActivityWorthSaving && completedData != null) {
            Ze.d_2.a.f("Recording is worth saving, proceeding to save")
            val isForeground = lifecycleTracker.isForeground

            // Save the recording and get the id of the new activity
            val activityId = ne.g.L(activityQueries) {
                // blockingFirst holds this thread until the save emits its first id. Tracking is
                // skipped here because trackActivity is called at the end once the save has
                // succeeded.
                saveRecordingAndEnqueueSync(
                    activityStore = activityStore,
                    processorToActivityAdapterFactory = processorToActivityAdapterFactory,
                    analyticsManager = analyticsManager,
                    syncManager = syncManager,
                    data = completedData,
                    skipTracking = true,
                    activityQueries = activityQueries,
                    filesDir = recordingService.applicationContext.filesDir,
                ).blockingFirst()
            }

            // A null or empty id counts as a failed save.
            if (activityId.isNullOrEmpty()) {
                // Save failed - show error and discard recording
                Ze.d_2.a.b("Failed to save recording, activityId is null/empty - discarding but saving log")
                // The error dialog appears only when a controller with an attached activity
                // exists; dismissing it returns to the record screen.
                fabController?.activity?.let { activity ->
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.recording_saving_failed_title)
                        .setMessage(R.string.recording_saving_failed_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener { fabController?.navigateToRecord() }
                        .show()
                }
                // Runs whether or not a dialog was shown, so the raw log survives a failed save.
                recordingService.discardRecordingKeepingLog()
                return
            }

            Ze.d_2.a.f("Recording saved successfully with activityId=$activityId, now discarding recording state")

            if (isForeground) {
                // Show completion dialog for users in-app
                fabController?.activity?.let { fragmentActivity ->
                    CompleteRecordingDialog().apply {
                        // The completion dialog receives the new activity id through its fragment
                        // arguments.
                        arguments = M2.p_2.d(CompleteRecordingArgs(activityId))
                    }.show(fragmentActivity.supportFragmentManager, null)
                }
            } else {
                (syncManager as SyncManager).onLocalActivityCreated(
                    activityId,
                    listOf("GPS.csv", "RawGPS.csv", "RawGPS-Experimental.csv"),
                )
            }

            // Discard the recording state
            recordingService.discardRecording()
            Ze.d_2.a.f("Recording state discarded after successful save")

            // Persist that the user has completed at least one recording.
            slopesSettings.preferences.edit {
                // Set only on the success path; discarded or failed recordings never set it.
                putBoolean("pref_has_completed_recording", true)
            }

            fabController?.setFabExtended(false)

            // Tracking happens after the state is discarded and the flag is written.
            analyticsManager.trackActivity(activityId)
        } else {
            // Recording not worth saving - just discard
            val duration = startTime?.let { Duration.between(it, Instant.now()) }
            // Measured from start to now rather than to endTime; a missing start gives 0.0. For
            // example, a start four minutes ago gives 240.0, which is under 300, so the recording
            // is fully discarded.
            val totalSeconds = duration?.inSeconds() ?: 0.0
            val dataLookedValid = recordingService.dataLooksValid()
            Ze.d_2.a.f("Recording not worth saving: start=$startTime, durationSeconds=$totalSeconds, dataLookedValid=$dataLookedValid")

            // Short or unstarted recordings lose their log as well; longer ones keep it below.
            if (startTime == null || totalSeconds < 300.0) {
                // Recording wasn't substantive -- discard
                Ze.d_2.a.f("Discarding: recording too short or no start time")
                recordingService.discardRecording()
                fabController?.navigateToRecord()
            } else {
                // Log values for debugging
                Ze.d_2.a.f("Discarding: no worthwhile GPS data. Current signal strength of ${recordingService.locationProvider().status}")
                Ze.d_2.a.f("Processor is not null: ${if (recordingService.processor != null) "✅" else "🚫"}")
                Ze.d_2.a.f("Buffer location count: ${recordingService.bufferManager.readResumableEntries().size}")
                Ze.d_2.a.f("Processor location count: ${processor?.processedLocations?.size ?: 0}")
                Ze.d_2.a.f("Processor segment count: ${processor?.segments?.size ?: 0}")

                // The log is kept because the recording ran at least 300 seconds but produced
                // nothing worth saving.
                recordingService.discardRecordingKeepingLog()

                if (lifecycleTracker.isForeground) {
                    // Show dialog so user knows data wasn't saved
                    fabController?.activity?.let { fragmentActivity ->
                        MaterialAlertDialogBuilder(fragmentActivity)
                            .setTitle(R.string.discard_recording_nonworthwhile_title)
                            .setMessage(R.string.discard_recording_nonworthwhile_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setNeutralButton(R.string.debug_log_it) { _, _ ->
                                fabController?.navigateToRecord()
                            }
                            .setOnDismissListener { fabController?.navigateToRecord() }
                            .show()
                    }
                } else {
                    // Not in the foreground, navigate to the recording screen
                    fabController?.navigateToRecord()
                }
            }
        }
    }
}
