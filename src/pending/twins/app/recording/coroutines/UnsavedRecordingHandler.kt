/*
 * Decides at the end of a recording whether to turn it into a saved activity or discard it, and
 * drives the UI and cleanup for each outcome. handleUnsavedRecording reads the service's start and
 * end times, its processor and its resumable log. A recording worth keeping is converted and
 * registered as an activity; then a completion dialog or a background sync follows, depending on
 * foreground state, and the service state is discarded. Otherwise, short recordings are dropped
 * quietly, while longer ones are discarded with their log kept and a no-location dialog is shown.
 * A null navigator skips the UI steps.
 */
package app.recording.coroutines

import alerts.AlertDialogBuilder
import app.analytics.AnalyticsTracker
import bundles.BundleUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import recording.CompletedRecordingData
import app.recording.CompleteRecordingArgs
import app.recording.CompleteRecordingDialog
import app.session.ProcessorToActivityAdapterFactory
import app.stats.FutureUtils
import app.state.LifecycleTracker
import listeners.DialogActionListener
import logging.Logger
import app.deeplink.AppPreferences
import app.deeplink.DialogDismissListener
import app.deeplink.MainNavigator
import app.activity3.ActivityQueries
import app.activity2.ActivityStore
import sync.DefaultSyncManager
import sync.SyncManager
import time.toFractionalSeconds
import java.time.Duration
import java.time.Instant

/**
 * Handles a recording that was not saved.
 * This class checks if there is a completed recording
 * and processes it accordingly (saves it or discards it).
 */
class UnsavedRecordingHandler(
    private val lifecycleTracker: LifecycleTracker,
    private val activityQueries: ActivityQueries,
    private val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
    private val activityStore: ActivityStore,
    private val syncManager: SyncManager,
    private val analyticsManager: AnalyticsTracker,
    private val slopesSettings: AppPreferences
) {

    /**
     * Handle an unsaved recording.
     * This decides whether to save a completed recording or clean up state.
     */
    fun handleUnsavedRecording(
        recordingService: RecordingService,
        mainNavigator: MainNavigator?
    ) {
        // Worth saving means a start time plus either at least one detected segment or data the
        // service judges valid. Without a processor, the segment count is taken as zero.
        val isFinished = recordingService.startTime != null && (
            (recordingService.processor?.let { it.segmentDetector.segments.toList() }?.size ?: 0) > 0 ||
                recordingService.dataLooksValid()
        )

        val bufferManager = recordingService.bufferManager
        val logFile = bufferManager.resumableLog?.file
        val processor = recordingService.processor
        val startTime = recordingService.startTime
        val endTime = recordingService.endTime

        // Built only when the log file, processor, start time and end time all exist. If any is
        // missing, the recording takes the discard path even when isFinished is true, for example
        // a valid recording with no end time.
        val completedRecordingData: CompletedRecordingData? =
            if (logFile != null && processor != null && startTime != null && endTime != null) {
                CompletedRecordingData(
                    locationLog = logFile,
                    experimentalLocationLog = recordingService.experimentalLogManager.currentLog?.file,
                    points = processor.points(),
                    segments = processor.segments(),
                    startTime = startTime,
                    endTime = endTime,
                    metadata = processor.metadata,
                    drivingEvents = processor.drivingEvents()
                )
            } else null


        Logger.shared.info("handleUnsavedRecording: " +
            "isActivityWorthSaving=$isFinished, " +
            "hasCompletedData=${completedRecordingData != null}, " +
            "isInForeground=${lifecycleTracker.isInForeground()}"
        )


        if (isFinished && completedRecordingData != null) {
            Logger.shared.info("Recording is worth saving, proceeding to save")

            val isForeground = lifecycleTracker.isInForeground()

            // Save the recording
            val activityId = FutureUtils.executeForResult(activityQueries) {
                // The adapter is created from the recording's log file and converts the collected
                // data into a new activity with club detection turned off. The activity is
                // registered with the store only when an id comes back.
                val newActivityId = processorToActivityAdapterFactory
                    .create(completedRecordingData.locationLog)
                    .createNewActivityFromRecording(
                        recordingInfo = completedRecordingData,
                        autoDetectClubs = false
                    )

                // Register the activity with the activity store
                newActivityId?.let { id ->
                    activityStore.registerActivity(id)
                }

                newActivityId
            }

            // If save was successful, discard the recording state
            if (!activityId.isNullOrEmpty()) {
                // A null or empty id counts as failure. On success, a foreground app gets the
                // completion dialog, while a background app hands the activity to the sync manager
                // with the named CSV files; that cast assumes the injected manager is a
                // DefaultSyncManager.
                Logger.shared.info("Recording saved successfully with activityId=$activityId, now discarding recording state")


                // Show the CompleteRecordingDialog only if the app is in the foreground
                if (isForeground) {
                    // Get the current activity from navigation to get the FragmentManager
                    val fragmentActivity = mainNavigator?.activity
                    // With no navigator or no current activity, the dialog is skipped but the rest
                    // of the success path still runs. The dialog receives the new activity id as
                    // bundled arguments.
                    fragmentActivity?.let { activity ->
                        val dialog = CompleteRecordingDialog()
                        val args = CompleteRecordingArgs(activityId)
                        dialog.arguments = BundleUtils.toBundle(args)
                        dialog.show(activity.supportFragmentManager, null)
                    }
                } else {
                    (syncManager as DefaultSyncManager).createActivityFromLocal(
                        activityId,
                        listOf(
                            "GPS.csv",
                            "RawGPS.csv",
                            "RawGPS-Experimental.csv"
                        )
                    )
                }

                // On this path the service state is discarded only after the save has returned an
                // id.
                recordingService.discardRecording()
                Logger.shared.info("Recording state discarded after successful save")

                // Set the shared preference for completed recording
                slopesSettings.sharedPreferences.edit()
                    .putBoolean("pref_has_completed_recording", true)
                    .apply()

                mainNavigator?.setRecordingActive(false)

                // Track recording activity completed
                analyticsManager.trackActivityEvent(activityId)


            } else {
                // On failure the log file is kept while the rest is discarded, and the error
                // dialog appears whenever an activity is available, whether or not the app is in
                // the foreground.
                Logger.shared.error("Failed to save recording, activityId is null/empty - discarding but saving log")

                // Show error dialog
                mainNavigator?.let { navigator ->
                    val activity = navigator.activity

                    activity?.let {
                        val builder = AlertDialogBuilder(it, 0)
                        builder.setTitle(R.string.error_completing_the_recording1)
                        builder.setMessage(R.string.error_completing_the_recording2)
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.params.onDismissListener = DialogDismissListener(navigator, 1)
                        builder.create().show()
                    }
                }

                recordingService.discardRecordingKeepingLog()
            }
        } else {
            // Reached when the recording is not worth saving, including when isFinished held but
            // the completed data could not be built.
            val recordingStart = recordingService.startTime

            // Calculate the duration for a clean log message
            val durationSeconds = recordingStart?.let {
                // Seconds since the start, or 0.0 with no start time; in that second case the
                // check below always takes the full-discard branch.
                Duration.between(it, Instant.now()).toFractionalSeconds()
            } ?: 0.0

            val dataLookedValid = recordingService.dataLooksValid()

            Logger.shared.info("Recording not worth saving: " +
                "start=$recordingStart, " +
                "durationSeconds=$durationSeconds, " +
                "dataLookedValid=$dataLookedValid"

            )

            // Discard - not worth saving

            if (recordingStart == null || durationSeconds < 300) {
                // Under 300 seconds (for example 240), or with no start time, everything including
                // the log is discarded and the user returns to the main screen without any dialog.
                Logger.shared.info("Discarding: recording too short or no start time")

                recordingService.discardRecording()

                mainNavigator?.returnToMainScreen()



                return
            } else {

                // At 300 seconds or longer without saveable data, diagnostics are logged, the
                // state is discarded with the log kept, and the user is shown the no-location
                // dialog.
                Logger.shared.info("Discarding: no worthwhile GPS data. Current signal strength of ${(recordingService.locationSource().signalStrength)}")

                Logger.shared.info("Processor is not null: ${if (recordingService.processor != null) "\u2705" else "\ud83d\udeab"}")

                // Counts the entries read from the resumable log; the count is used only for this
                // diagnostic message.
                Logger.shared.info("Buffer location count: ${recordingService.bufferManager.readResumableLog().size}")
                Logger.shared.info("Processor location count: ${recordingService.processor?.points()?.size ?: 0}")
                Logger.shared.info("Processor segment count: ${recordingService.processor?.segments()?.size ?: 0}")

                recordingService.discardRecordingKeepingLog()

                // Only show dialog if app is in the foreground
                if (lifecycleTracker.isInForeground()) {
                    // In the foreground, the dialog offers a troubleshooting action through
                    // DialogActionListener, and nothing is shown if there is no current activity.
                    // In the background, the navigator only returns to the main screen.
                    mainNavigator?.let { navigator ->
                        val activity = navigator.activity

                        activity?.let {
                            val builder = AlertDialogBuilder(it, 0)
                            builder.setTitle(R.string.error_no_location)
                            builder.setMessage(R.string.error_no_location_details)
                            builder.setPositiveButton(android.R.string.ok, null)
                            builder.setNeutralButton(
                                R.string.troubleshooting_assistance,
                                DialogActionListener(20, navigator, it)
                            )
                            builder.params.onDismissListener = DialogDismissListener(navigator, 0)
                            builder.create().show()
                        }
                    }
                } else {
                    mainNavigator?.returnToMainScreen()
                }
            }
        }
    }
}
