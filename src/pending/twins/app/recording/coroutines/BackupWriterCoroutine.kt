/*
 * Saves a RecordingService's in-progress state and its activity metadata as JSON files, using the
 * service's moshi instance on the IO dispatcher, and adds two status shortcuts. The recording
 * backup holds the file paths of the buffer and experimental logs rather than their contents,
 * along with the times, session id, last location and recording flag. Both writers catch and log
 * any failure, so callers never see an exception.
 */
package app.recording.coroutines

import com.bumptech.glide.d_2
import com.zalmetix.slopes.location.vo.BufferManagerJson
import com.zalmetix.slopes.location.vo.RecordingJson
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.RecordingService
import kotlin.io.writeText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * True once the service reports started, whether or not it is tracking.
 */
val RecordingService.hasStartedRecording: Boolean get() = RecordingService.isStarted(this)

/**
 * Needs both started and tracking, so a started but non-tracking service gives false here but true
 * for hasStartedRecording.
 */
val RecordingService.isRecordingRunning: Boolean get() = RecordingService.isStarted(this) && isTracking()

/**
 * Writes the state of this service out to a backup file.
 */
internal suspend fun RecordingService.saveRecordingBackup() = withContext(NonCancellable + Dispatchers.IO) {
    // NonCancellable above lets this write finish even if the caller is cancelled partway through,
    // which the metadata writer does not do.
    try {
        recordingFile().writeText(
            moshi.adapter(RecordingJson::class.java)
                .toJson(
                    RecordingJson(
                        bufferManager = BufferManagerJson(
                            bufferLog = bufferManager.resumableLog?.file?.absolutePath
                        ),
                        activityProcessor = activityProcessor?.toJson(),
                        startTime = startTime,
                        stopTime = stopTime,
                        id = sessionId.id,
                        lastLocation = lastLocation?.let { d_2.L(it) },
                        isRecording = isRecording,
                        experimentalLogPath = experimentalLogManager.logFile?.file?.absolutePath
                    )
                )
        )
    } catch (e: Throwable) {
        // Catching Throwable means even Errors end up logged instead of propagating.
        Logger.logError(e, "Error saving backup")
    }
}

/**
 * Writes the recording metadata out to a backup file.
 */
internal suspend fun RecordingService.saveMetadataBackup() = withContext(Dispatchers.IO) {
    try {
        // A null activityProcessor or metadata passes null to the adapter, and the catch below
        // handles anything that throws.
        metadataFile().writeText(
            moshi.adapter(RecordingMetadata.Json::class.java)
                .toJson(
                    activityProcessor?.metadata?.toJson(),
                )
        )
    } catch (e: Throwable) {
        Logger.logError(e, "Error saving metadata backup")
    }
}
