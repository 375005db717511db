/*
 * Applies one timestamp to whatever input the kind selects. It copies the timestamp into inbox,
 * manual-entry, activity-edit or resort state, logs a location error that names it, or tests
 * whether a file was created after it.
 */
package app.dispatch

import app.edit.EditActivityState
import logbook.CreateManualState
import app.resort.ResortState
import app.util4.AppLog
import app.util7.CommonUtils
import java.io.File
import java.time.Instant

class TimestampStateUpdater(
    val kind: Int,
    val timestamp: Instant?,
) : (Any?) -> Any? {


    override fun invoke(initialState: Any?): Any? {
        when (this.kind) {
            0 -> {
                val s = initialState as InboxState
                // Kinds 0 and 4 need a non-null timestamp, because the !! throws otherwise.
                return s.copy(now = this.timestamp!!)
            }
            1 -> {
                val s = initialState as CreateManualState
                return s.copy(date = this.timestamp)
            }
            2 -> {
                val s = initialState as EditActivityState
                return s.copy(recordStartDateTime = this.timestamp)
            }
            3 -> {
                val error = initialState as Throwable
                AppLog.log.error(error, "Failed to get location for time: ${this.timestamp}")
                // Returns Unit rather than a state, since this kind only logs.
                return Unit
            }
            4 -> {
                val s = initialState as ResortState
                // Clears timeUpdatePending in the same copy that stores the new time.
                return s.copy(timeUpdatePending = false, now = this.timestamp!!)
            }
            else -> {
                val file = initialState as File
                var z = false
                // Directories, and files with no creation time, always give false.
                if (!file.isDirectory) {
                    val creationTime = CommonUtils.getCreationTime(file)
                    if (creationTime != null && creationTime.isAfter(this.timestamp)) {
                        z = true
                    }
                }
                return z
            }
        }
    }
}
