/*
 * A suspending step whose type picks one coordinator job: pairing unsynced activities with their
 * log names, listing unsynced trip ids, building read requests for pending notifications, fetching
 * sync data, or syncing.
 */
package app.sync2

import app.activity.gpsLogFile
import kotlinx.coroutines.CoroutineScope

class UnsyncedSyncLambda(
    private val manager: SyncCoordinator,
    private val type: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (type) {
        0 -> manager.activityRepository.getUnsyncedActivities().map { activity ->
            // The fixed GPS logs are always uploaded, plus the activity's own log file when it exists
            val files = mutableListOf("GPS.csv", "RawGPS.csv", "RawGPS-Experimental.csv")
            activity.gpsLogFile(manager.application)?.name?.let { files.add(it) }
            Pair(activity.id, files)
        }
        1 -> manager.tripRepository.getUnsyncedTrips().map { it.id }
        2 -> manager.notificationRepository.getPendingReadIds().map { manager.markReadRequest(it) }
        3 -> {
            manager.fetchSyncData(null)
        }
        else -> {
            // Every type outside 0 to 3 runs the sync and returns Unit rather than its result.
            manager.sync()
            Unit
        }
    }
}
