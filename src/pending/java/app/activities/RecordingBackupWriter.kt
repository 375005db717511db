package app.activities

import Ze.d_2
import app.helpers.toLocationJson
import app.recording2.RecordingMetadata
import com.zalmetix.slopes.location.vo.BufferManagerJson
import com.zalmetix.slopes.location.vo.RecordingJson
import com.zalmetix.slopes.location.vo.RecordingMetadata.Json
import com.zalmetix.slopes.recording.RecordingService

internal class RecordingBackupWriter(
    private val service: RecordingService
) {
    suspend fun isActive(): Boolean = RecordingService.isActive(service)

    /**
     * isRecording is not called when the service is inactive.
     */
    suspend fun isActiveAndRecording(): Boolean =
        RecordingService.isActive(service) && service.isRecording()

    /**
     * Rewrites the whole backup file; any failure, including serialization, is only logged and
     * never reaches the caller.
     */
    suspend fun run() {
        try {
            service.backupFile().writeText(service.moshi.adapter(
                    RecordingJson::class.java
            ).toJson(RecordingJson(
                    BufferManagerJson(service.bufferManager.writer?.file?.absolutePath),
                    service.activityProcessor?.toJson(),
                    service.startTime,
                    service.endTime,
                    service.timeZone.id,
                    service.lastLocation?.let { it.toLocationJson() },
                    service.excludedFromStats,
                    service.experimentalLogManager.logWriter?.file?.absolutePath
            )))
        } catch (e: Throwable) {
            d_2.a.d(e, "Error saving backup")
        }

    }

    /**
     * With no processor or no metadata, null is handed to the adapter. Metadata of another type
     * fails the cast and is logged like a write error.
     */
    suspend fun savePluginsBackup() {
        try {
            service.metadataBackupFile().writeText(service.moshi.adapter(
                    Json::class.java
            ).toJson(service.activityProcessor?.metadata?.let {
                (it as RecordingMetadata).toJson()
            }))
        } catch (e: Throwable) {
            d_2.a.d(e, "Error saving metadata backup")
        }
    }
}
