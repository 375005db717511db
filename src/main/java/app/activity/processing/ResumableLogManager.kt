/*
 * Finds, reads and sorts the CSV location logs kept under a root directory so that an interrupted
 * recording can get its fixes back. Every regular file found by walking the root is wrapped in an
 * ActivityLogBuffer, and any file whose path ends in "errored.csv" is left out of the resumable
 * set. hasResumableLog searches only while currentLog is null, and readResumableEntries reads only
 * currentLog. A caller must therefore assign currentLog before it reads any entries.
 */
package app.activity.processing

import app.csv.LocationCsv
import app.location.GpsLocationProvider
import app.logging.AppLog
import com.zalmetix.slopes.location.Location
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okio.Buffer

class ResumableLogManager(
    val resumableLogRoot: File
) {
    var currentLog: ActivityLogBuffer? = null

    /** The provider whose fixes go to this log when it has its own (the barometer-corrected one's). */
    var locationProvider: GpsLocationProvider? = null

    fun hasResumableLog(): Boolean {
        // A log is only looked up when no log is currently open.
        val log = if (currentLog != null) null else nonErroredLogs().firstOrNull()

        log?.let { log2 ->
            AppLog.log.info("Found resumable log file: ${log2.file.name}, size=${log2.file.length()}, created=${Files.readAttributes(log2.file.toPath(), BasicFileAttributes::class.java).creationTime()}")
            val totalLogs = nonErroredLogs().size
            // The root is walked a second time only to count errored files for this log message;
            // the count is used nowhere else.
            val erroredLogs = resumableLogRoot.walk().filter { it.isFile }.map { ActivityLogBuffer(it) }.toList().count { it.isErrored() }
            AppLog.log.info("Total old (non-errored) logs: $totalLogs, errored logs: $erroredLogs")
        }

        return log != null
    }

    fun readResumableEntries(): List<Location> {
        val log = currentLog

        // If currentLog is null, or its file is no longer on disk, the result is an empty list
        // rather than an error.
        return log?.let { log2 ->
            if (!log2.file.exists()) {
                emptyList()
            } else {
                val buffer = Buffer()
                buffer.write(log2.file.readBytes())
                buffer.use {
                    LocationCsv.decode(it)
                }
            }
        } ?: emptyList()
    }

    /**
     * Filter the logs in the resumable log directory to ignore errored logs -
     * logs tagged 'errored.csv'.
     */
    fun nonErroredLogs(): ArrayList<ActivityLogBuffer> = resumableLogRoot.walk()
            .filter { it.isFile }
            .map { ActivityLogBuffer(it) }
            .toList()
            .filterNotTo(ArrayList()) { it.isErrored() }

    companion object {
        /**
         * The local pattern ends with the zone offset (ZZZ, such as +0100), while the UTC pattern
         * fixes the zone to GMT and writes no offset.
         */
        val localTimestampFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmmssZZZ")
        val utcTimestampFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.of("GMT"))
    }



}
