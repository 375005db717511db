/*
 * Wraps a single Instant as a one-argument function whose integer kind picks what it does with it.
 * Kind 1 tests whether a file was created after that instant, and kinds 2 to 4 copy it into an
 * inbox, manual-entry or edit state. Any other kind logs a Throwable with a message naming it.
 */
package app.resorts

import app.inbox.InboxState
import app.edit.EditActivityState
import app.logbook.CreateManualState
import app.util.getFileCreationTime
import timber.log.Timber
import java.io.File
import java.time.Instant

class TimeUpdateFunction(private val TIME_UPDATE: Int, private val location: Instant?) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (TIME_UPDATE) {
            1 -> {
                val file = p1 as File
                // Directories and files whose creation time cannot be read both yield false.
                if (!file.isDirectory) {
                    val photoTime = file.getFileCreationTime()
                    if (photoTime != null) {
                        photoTime.isAfter(location)
                    } else false
                } else false

            }
            2 -> {
                val time = location
                val currentTe = p1 as InboxState

                // Throws NullPointerException when built with a null instant, whereas kind 3
                // passes null through as the date.
                currentTe.copy(now = time!!)

            }
            3 -> {
                val time = location
                val currentTe = p1 as CreateManualState
                currentTe.copy(
                    date = time
                )

            }
            4 -> {
                val instant = location
                val currentAccumulate = p1 as EditActivityState

                // The picked time (TimeRangeUpdater's) is the split time, the state's one Instant
                // time; the recorded start it was written over stays as read.
                currentAccumulate.copy(splitTime = instant)
            }
            else -> {
                val error = p1 as Throwable
                Timber.e(error, "Failed to get location for time: $location")
                Unit
            }
        }
    }
}
