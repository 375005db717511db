package app.activities

import analytics.AnalyticsManager
import app.activity.ActivityFilter
import app.stats.ActivityRecomputer
import app.csv.LocationCsv
import app.sync.SplitActivityLauncher
import archive.ActivityArchive
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.location.vo.CompletedRecordingData
import com.zalmetix.slopes.vo.ActivitySource
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Saves a completed recording as a new activity: the processor-to-activity adapter writes the
 * activity and its actions from the recording's segments, clean locations, metadata and overrides,
 * and the new activity's id is emitted. The recording's logs go into the activity's track archive
 * (GPSLogs/<id>.slopes under [filesDir], its gps_log_path): GPS.csv the clean points, RawGPS.csv
 * the raw log, RawGPS-Experimental.csv the barometer log and Metadata.xml the activity's id, zone and
 * equipment. The activity is tracked in analytics unless [skipTracking]
 * (the caller then tracks it itself once the save is done).
 */
@Suppress("UNUSED_PARAMETER")
fun saveRecordingAndEnqueueSync(
    activityStore: ActivityFilter,
    processorToActivityAdapterFactory: ActivityRecomputer,
    analyticsManager: AnalyticsManager,
    syncManager: SplitActivityLauncher,
    data: CompletedRecordingData,
    skipTracking: Boolean,
    activityQueries: ActivityQueries,
    filesDir: File,
): Observable<String> = Observable.fromCallable {
    val activityId = processorToActivityAdapterFactory.create(
        ActivitySource.ANDROID,
        data.segments,
        data.cleanLocations,
        data.metadata,
        data.overrides,
        data.start,
        data.end,
    ).createActivity()
    val gpsLogPath = "GPSLogs/$activityId.slopes"
    val archiveFile = File(filesDir, gpsLogPath).apply { parentFile!!.mkdirs() }
    ZipOutputStream(archiveFile.outputStream().buffered()).use { zip ->
        ActivityArchive.writeMetadata(zip, activityId, data.metadata.zoneId.rules.getOffset(data.start), data.metadata.equipmentType)
        zip.putNextEntry(ZipEntry(ActivityArchive.GPS_CSV))
        LocationCsv.encode(data.cleanLocations).use { it.writeTo(zip) }
        val logs = listOf(ActivityArchive.RAW_GPS_CSV to data.rawLocations, "RawGPS-Experimental.csv" to data.experimentalBarometerLocations)
        for ((name, log) in logs) {
            if (log == null || !log.exists()) continue
            zip.putNextEntry(ZipEntry(name))
            log.inputStream().use { it.copyTo(zip) }
        }
    }
    activityQueries.updateGpsLogPath(gpsLogPath, activityId)
    if (!skipTracking) {
        analyticsManager.trackActivity(activityId)
    }
    activityId
}
