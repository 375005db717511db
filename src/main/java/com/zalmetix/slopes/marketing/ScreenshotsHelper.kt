/*
 * Sets the app up with fixed sample data. The companion offers a flag whose getter always returns
 * false, plus a list of four recording friend beacons whose timestamps are computed relative to
 * the moment the list is read. configureSettingsAndState runs its steps in order: it empties the
 * stored activity files, rebuilds one activity buffer CSV from a bundled asset with every
 * timestamp moved onto today's date, logs the user out, then sets a weight and a settings flag.
 * The wipe must come first because the buffer is written by appending.
 */
package com.zalmetix.slopes.marketing

import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.data.UserStore
import app.location.createLocation
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.activity.processing.ResumableLogManager as ActivityBufferManager
import com.zalmetix.slopes.vo.ActivityRecorderStatus
import com.zalmetix.slopes.vo.BeaconLocationResponse
import com.zalmetix.slopes.vo.OnlineFriend
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

class ScreenshotsHelper(
    application: SlopesApplication,
    private val userStore: UserStore
) {

    companion object {
        val isActive: Boolean
            @JvmName("isActiveValue")
            get() = false

        /** The same check, in the form some callers use. */
        @JvmStatic
        fun isActive(): Boolean = isActive

        /**
         * The getter builds a new list on each read, so the Instant.now() offsets of 60, 120, 180
         * and 180 seconds are taken at access time. Every entry has status RECORDING and all other
         * location values set to zero.
         */
        val beaconMeltaVio: List<BeaconLocationResponse>
            get() = listOf(
                BeaconLocationResponse(
                    friend = OnlineFriend(
                        id = "XWw2pG7LQy",
                        name = "Alex Rivers",
                        shortName = "Alex",
                        avatarUrl = "https://avatars.example/friend-1.jpg",
                        hasPremium = false
                    ),
                    location = createLocation(
                        coordinate = LocationCoordinate2D(
                            latitude = 44.534532,
                            longitude = -72.800995
                        ),
                        altitude = 0.0,
                        speed = 0.0,
                        bearing = 0.0,
                        bearingAccuracy = 0.0,
                        accuracy = 0.0,
                        verticalAccuracy = 0.0,
                        time = Instant.now().minusSeconds(60)
                    ),
                    status = ActivityRecorderStatus.RECORDING
                ),
                BeaconLocationResponse(
                    friend = OnlineFriend(
                        id = "OjwqG0WMQZ",
                        name = "Blake Fields",
                        shortName = "Blake",
                        avatarUrl = "https://avatars.example/friend-2.jpg",
                        hasPremium = false
                    ),
                    location = createLocation(
                        coordinate = LocationCoordinate2D(
                            latitude = 44.536768,
                            longitude = -72.810993
                        ),
                        altitude = 0.0,
                        speed = 0.0,
                        bearing = 0.0,
                        bearingAccuracy = 0.0,
                        accuracy = 0.0,
                        verticalAccuracy = 0.0,
                        time = Instant.now().minusSeconds(120)
                    ),
                    status = ActivityRecorderStatus.RECORDING
                ),
                BeaconLocationResponse(
                    friend = OnlineFriend(
                        id = "ODQZjGZ0Qm",
                        name = "Casey Brooks",
                        shortName = "Casey",
                        avatarUrl = "https://avatars.example/friend-3.jpg",
                        hasPremium = false
                    ),
                    location = createLocation(
                        coordinate = LocationCoordinate2D(
                            latitude = 44.538027,
                            longitude = -72.813232
                        ),
                        altitude = 0.0,
                        speed = 0.0,
                        bearing = 0.0,
                        bearingAccuracy = 0.0,
                        accuracy = 0.0,
                        verticalAccuracy = 0.0,
                        time = Instant.now().minusSeconds(180)
                    ),
                    status = ActivityRecorderStatus.RECORDING
                ),
                BeaconLocationResponse(
                    friend = OnlineFriend(
                        id = "YW3RpJ1ql6",
                        name = "Dana Hills",
                        shortName = "Dana",
                        avatarUrl = "https://avatars.example/friend-4.jpg",
                        hasPremium = false
                    ),
                    location = createLocation(
                        coordinate = LocationCoordinate2D(
                            latitude = 44.533495,
                            longitude = -72.7971
                        ),
                        altitude = 0.0,
                        speed = 0.0,
                        bearing = 0.0,
                        bearingAccuracy = 0.0,
                        accuracy = 0.0,
                        verticalAccuracy = 0.0,
                        time = Instant.now().minusSeconds(180)
                    ),
                    status = ActivityRecorderStatus.RECORDING
                )
            )
    }

    private val context: SlopesApplication = application
    /**
     * Built from the same application instance that is kept as context.
     */
    private val slopesSettings = SlopesSettings(application)

    /**
     * Not idempotent against a live buffer: calling it twice on the same day appends the asset a
     * second time, unless the wipe step has removed the first copy.
     */
    fun configureSettingsAndState() {
        // clear old activity data
        listOf(
            File(context.filesDir, "GPSLogs"),
            File(context.noBackupFilesDir, "ActivityBuffers"),
            File(context.noBackupFilesDir, "InProgressActivity.backup"),
            File(context.noBackupFilesDir, "InProgressActivityMetadata.backup")
        ).forEach { file ->
            if (file.isDirectory) {
                // Directories are emptied but kept. This inner `file` shadows the outer one.
                file.listFiles()?.forEach { file ->
                    file.deleteRecursively()
                }
            } else {
                // A missing file makes delete return false, which is ignored.
                file.delete()
            }
        }

        // copy in dump of activity data, shifting each entry to today's date
        val targetBufferFile = File(File(context.noBackupFilesDir, "ActivityBuffers"), ActivityBufferManager.localTimestampFormat.format(ZonedDateTime.now()) + ".csv").apply {
            // Creates ActivityBuffers when it did not exist, so the append below has a directory
            // to write into. The file name is the current zoned time in the buffer manager's
            // timestamp format, plus ".csv".
            parentFile?.mkdirs()
        }
        // Reads the asset line by line, and use closes the reader afterwards. A line whose first
        // field does not parse as a number throws and stops the copy.
        context.assets.open("marketing/recorder.csv").bufferedReader().use { inputStream ->
            inputStream.lineSequence().forEach { line ->
                val currentDate = LocalDate.now()
                val activityDate = line.split(",").toMutableList()
                val entryDate = LocalDateTime.ofEpochSecond(activityDate.first().toDouble().toLong(), 0, ZoneOffset.UTC)
                // Keeps the UTC time of day and swaps in today's local calendar date. For example,
                // an entry at 09:30:15 UTC on any past day becomes 09:30:15 UTC today. nano is
                // always 0 here, because ofEpochSecond was given 0 nanos.
                val newEntryDate = LocalDateTime.of(currentDate.year, currentDate.month, currentDate.dayOfMonth, entryDate.hour, entryDate.minute, entryDate.second, entryDate.nano).toEpochSecond(ZoneOffset.UTC)
                // Written back in Double's string form; values of epoch size print in E notation.
                // The remaining fields pass through unchanged.
                activityDate[0] = newEntryDate.toDouble().toString()
                // Each line is appended with its own open and close of the file.
                targetBufferFile.appendText(activityDate.joinToString(",") + "\n")
            }
        }

        userStore.logout()

        // settings
        val today = LocalDate.now()
        // The weight is recorded against today's date.
        userStore.setWeightInKilograms(61.235, today)
        slopesSettings.hasShownCalorieOption = true
    }


}
