/*
 * Runs one sync step, chosen by caseId, when collect is awaited: refreshing friends, requesting
 * sync data, running the sync, or querying the local database for unsynced rows. The query steps
 * select activities and trips whose version is null or empty, and notifications with a nonzero
 * pending_read. Each result is then shaped for the manager as activity ids paired with file names,
 * as trip ids, or as local work requests.
 */
package app.sync

import librarymembers.*
import J2.g
import app.activity.ActivityRepository
import app.activity.FriendRepository
import app.activity.NotificationStore
import app.activity.TripRepository
import app.activity.getFileByName
import app.db.ActivityRowMapper
import app.db.NotificationQueryCallback
import app.db.TripRowMapper
import app.records.ActivityStub
import k8.u0_2

// Sync step selected by caseId.
internal class UnsyncedCollector(private val manager: SyncManager, private val caseId: Int) {
    
    /**
     * The result type varies by case, so callers must know which caseId they built this with.
     * Cases 1 and 5 make the same requestSyncData call.
     */
    suspend fun collect(): Any {
            return when (caseId) {
                0 -> {
                    (manager.dispatcher as FriendRepository).fetchFriends()
                }
                1 -> {
                    SyncManager.requestSyncData(manager, null)
                }
                2 -> {
                    collectActivities()
                }
                3 -> {
                    collectTrips()
                }
                4 -> {
                    collectPendingReads()
                }
                5 -> {
                    SyncManager.requestSyncData(manager, null)
                }
                else -> {
                    // Any caseId outside 0 to 5 runs the sync and returns Unit.
                    manager.runSync()
                    Unit
                }
            }
        
    }
    
    // Pairs each unsynced activity id with the files that belong to it.
    private suspend fun collectActivities() = (manager.localStore as ActivityRepository).queries
        .let { queries ->
            u0_2.b(
                -65648041, arrayOf("activity"), queries.t as g, "Activity.sq", "selectUnsynced",
                "SELECT\n    id,\n    center_lat,\n    center_long,\n    time_zone_offset,\n    start,\n    end,\n    record_end,\n    record_start,\n    gps_log_path,\n    image_filename,\n    location_id,\n    location_name,\n    version,\n    equipment,\n    sport,\n    source\nFROM activity\nWHERE version IS NULL OR version = ''",
                ActivityRowMapper(queries, 7)
            ).c()
        }
        .map { s -> ActivityStub(s.activityId, s.centerLat, s.centerLong, s.timeZoneOffset, s.start, s.end, s.recordEnd, s.recordStart, s.gpsLogPath, s.imageFilename, s.locationIds, s.locationNames, s.version, s.equipment, s.sport, s.source) }
        .map { activity ->
            val ctx = manager.application
            // Every activity starts with these three file names, so each list holds three or four
            // entries.
            val list = mutableListOf("GPS.csv", "RawGPS.csv", "RawGPS-Experimental.csv")
            
            // A fourth name is added only when a file is found for gpsLogPath and its text entry
            // is non-null.
            getFileByName(ctx, activity.gpsLogPath)?.let { file ->
                file.readTextEntry()?.let { entry ->
                    list.add(entry)
                }
            }
            
            Pair(activity.activityId, list)
        }
    
    /**
     * Only the ids of unsynced trips are kept, and the other selected columns are dropped.
     */
    private suspend fun collectTrips() = (manager.libraryStore as TripRepository).queries
        .let { queries ->
            u0_2.b(
                198991725, arrayOf("trip"), queries.t as g, "Trip.sq", "selectUnsynced",
                "SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role\nFROM trip\nWHERE version IS NULL OR version = ''",
                TripRowMapper(queries, 3)
            ).c()
        }
        .map { t -> t.id }
    
    /**
     * Each notification id still waiting for a read update becomes a local work request built by
     * the manager.
     */
    private suspend fun collectPendingReads() = (manager.sessionState as NotificationStore).queries
        .let { queries ->
            u0_2.b(
                -678182133, arrayOf("notification"), queries.t as g, "Notification.sq",
                "selectPendingReadIds", "SELECT id FROM notification WHERE pending_read != 0",
                NotificationQueryCallback(6)
            ).c()
        }
        .map { id ->
            manager.buildUpdateNotificationLocalWork(id)
        }
}
