/*
 * Serializes a recording service's live state to JSON backup files through the service's Moshi
 * instance. run writes a full recording snapshot, including the current log file paths, and
 * savePluginsBackup writes only the processor metadata to a separate file. Each catches any
 * Throwable and logs it, so a failed write never reaches the caller.
 */
package app.activities

import Ze.d_2
import com.zalmetix.slopes.location.vo.toJson
import com.zalmetix.slopes.location.vo.BufferManagerJson
import com.zalmetix.slopes.location.vo.RecordingJson
import com.zalmetix.slopes.location.vo.RecordingMetadata.Json
import com.zalmetix.slopes.recording.RecordingService

internal class RecordingBackupWriter(
    private val service: RecordingService
) {
    suspend fun isActive(): Boolean = service.isActive

    /**
     * Both flags must hold, so an active service that is not recording returns false.
     */
    suspend fun isActiveAndRecording(): Boolean =
        service.isActive && service.isRecording()

    suspend fun run() {
        try {
            // Missing log files, processor or last location go into the snapshot as null and do
            // not stop the write.
            service.backupFile().writeText(service.moshi.adapter(
                    RecordingJson::class.java
            ).toJson(RecordingJson(
                    BufferManagerJson(service.bufferManager.currentLog?.file?.absolutePath),
                    service.processor?.toJson(),
                    service.startTime,
                    service.endTime,
                    service.timeZone.id,
                    service.lastLocation?.let { it.toJson() },
                    service.excludedFromStats,
                    service.experimentalLogManager.currentLog?.file?.absolutePath
            )))
        } catch (e: Throwable) {
            d_2.a.d(e, "Error saving backup")
        }

    }

    /**
     * With no processor, null is handed to the adapter.
     */
    suspend fun savePluginsBackup() {
        try {
            service.metadataBackupFile().writeText(service.moshi.adapter(
                    Json::class.java
            ).toJson(service.processor?.metadata?.toJson()))
        } catch (e: Throwable) {
            d_2.a.d(e, "Error saving metadata backup")
        }
    }
}
