/*
 * Runs one of five mapping and sync jobs against the app container, chosen by kind, and always
 * returns Unit. Kind 0 queues an activity update per id. Kind 1 re-queues offline map downloads,
 * and kind 2 queues one MappingSyncWorker per mapping row. Kind 3 deletes every row of thirteen
 * mapping tables, and any other kind may switch the last recording map style from satellite back
 * to winter. Kinds 0, 1 and 2 need a non-null list and throw NullPointerException on null, while
 * the fallback branch reads p1 as a Boolean.
 */
package app.deeplink

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.cancel.OneArgFunction
import app.logging.AppLog
import app.map.util.styleFromUrl
import app.records.DownloadOverCellular
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import app.sync.SyncManager
import com.zalmetix.slopes.db.SelectIdsWithResorts
import com.zalmetix.slopes.navigation.MappingSyncWorker
import kotlin.Unit

class MappingTaskHandler(
    val owner: AppContainer,
    val kind: Int,
) : OneArgFunction {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Each element is cast to String, so a non-string element throws
                // ClassCastException, and the ids before it stay queued.
                val iterator = (p1 as List<*>?)!!.iterator()
                // Every id is sent with "-1" as the second argument, and apiClient must be a
                // SyncManager or the cast throws.
                while (iterator.hasNext()) {
                    (owner.apiClient as SyncManager).enqueueActivityUpdate(iterator.next() as String, "-1")
                }
                return Unit
            }
            // Each mapping row becomes its own MappingSyncWorker request. An empty list enqueues no work.
            2 -> {
                val iterator = (p1 as List<*>?)!!.iterator()
                while (iterator.hasNext()) {
                    // An element that is not a SelectIdsWithResorts throws ClassCastException, and
                    // the requests for earlier rows stay enqueued.
                    val b3 = iterator.next() as SelectIdsWithResorts
                    val a = b3.id
                    val b1 = b3.resort
                    // The resort goes under KEY_RESORT_ID and id under KEY_MAPPING_GENERATION.
                    val data = workDataOf("KEY_RESORT_ID" to b1, "KEY_MAPPING_GENERATION" to a)
                    // Mapping sync only runs with a network connection
                    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    val workRequestFromType = OneTimeWorkRequestBuilder<MappingSyncWorker>()
                        .setInputData(data).setConstraints(constraints).build()
                    // Each row's request goes to owner.sharedPrefs on its own, not as one batch.
                    val service = owner.sharedPrefs
                    service.enqueue(workRequestFromType)
                }
                return Unit
            }
            // Empties every mapping table one by one (inside the caller's transaction), each
            // through its own table's queries, which tell that table's listeners.
            3 -> {
                // If one delete throws, the tables after it in this fixed order are never reached.
                val r = owner.routeRepository
                // Each execute shares its identifier with the notifyQueries call that follows it,
                // and 0 means the statement binds no parameters.
                r.sqlDriver.execute(-473173380, "DELETE FROM mapping", 0)
                // The lambda emits the table name, which is the key whose listeners hear of the
                // change.
                r.notifyQueries(-473173380) { emit -> emit("mapping") }
                val s = owner.pisteRepository
                s.sqlDriver.execute(1334587708, "DELETE FROM mappingTrail", 0)
                s.notifyQueries(1334587708) { emit -> emit("mappingTrail") }
                val t = owner.searchRepository
                t.sqlDriver.execute(-1455125542, "DELETE FROM mappingLiftStructure", 0)
                t.notifyQueries(-1455125542) { emit -> emit("mappingLiftStructure") }
                val u = owner.reportRepository
                u.sqlDriver.execute(1984429564, "DELETE FROM mappingWalkway", 0)
                u.notifyQueries(1984429564) { emit -> emit("mappingWalkway") }
                val v = owner.sessionRepository
                v.sqlDriver.execute(-2084674598, "DELETE FROM mappingStagingArea", 0)
                v.notifyQueries(-2084674598) { emit -> emit("mappingStagingArea") }
                val w = owner.notificationRepository
                w.sqlDriver.execute(-1591182040, "DELETE FROM mappingBuilding", 0)
                w.notifyQueries(-1591182040) { emit -> emit("mappingBuilding") }
                val x = owner.logbookRepository
                x.sqlDriver.execute(-1571751117, "DELETE FROM mappingWay", 0)
                x.notifyQueries(-1571751117) { emit -> emit("mappingWay") }
                val y = owner.libraryRepository
                y.sqlDriver.execute(97443883, "DELETE FROM mappingBase", 0)
                y.notifyQueries(97443883) { emit -> emit("mappingBase") }
                val z = owner.weatherRepository
                z.sqlDriver.execute(1128444785, "DELETE FROM mappingGate", 0)
                z.notifyQueries(1128444785) { emit -> emit("mappingGate") }
                val e = owner.norvavexRepository
                e.sqlDriver.execute(-431767526, "DELETE FROM mappingNode", 0)
                e.notifyQueries(-431767526) { emit -> emit("mappingNode") }
                val e2 = owner.cameraRepository
                e2.sqlDriver.execute(382355168, "DELETE FROM mappingRelation", 0)
                e2.notifyQueries(382355168) { emit -> emit("mappingRelation") }
                val e3 = owner.placeRepository
                e3.sqlDriver.execute(-1693959382, "DELETE FROM mappingRope", 0)
                e3.notifyQueries(-1693959382) { emit -> emit("mappingRope") }
                val e4 = owner.offlineRepository
                e4.sqlDriver.execute(-447280720, "DELETE FROM mappingZone", 0)
                e4.notifyQueries(-447280720) { emit -> emit("mappingZone") }
                return Unit
            }
            1 -> {
                val list = (p1 as List<String>?)
                // The whole list is counted before anything is queued, so an empty list logs zero
                // and queues nothing.
                AppLog.log.write("Re-downloading " + list!!.size + " offline maps without current-style tiles")
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val url = iterator.next()
                    val i = owner.imageLoader
                    // A map may download over any connection only when the auto-update setting is
                    // ALWAYS, and every other setting waits for an unmetered network. The setting
                    // is read again for each URL.
                    val type2 = if (owner.userSession.offlineMapsAutoUpdates == DownloadOverCellular.ALWAYS)
                        NetworkType.CONNECTED
                    else
                        NetworkType.UNMETERED
                    i.enqueueOfflineMap(url, type2)
                }
                return Unit
            }
            else -> {
                // A null p1 throws only when the first two checks pass, because b!! comes last in
                // the condition.
                val b = p1 as Boolean?
                val b2 = owner.userSession
                val g = b2.lastRecordingMapStyle
                // The saved style is parsed from the "pref_last_map_style" preference, and a
                // missing key passes null to styleFromUrl.
                val g2 = styleFromUrl(b2.preferences.getString("pref_last_map_style", null))
                // Example: a satellite recording style with a saved winter style and p1 true
                // switches to winter. A saved satellite style, or p1 false, leaves the style
                // unchanged.
                if (g is MapStyleSatellite && (g2 == null || g2 is MapStyleWinter) && b!!) {
                    AppLog.log.info("Restoring Winter map style for offline digital maps")
                    b2.lastRecordingMapStyle = MapStyleWinter.WINTER
                }
                return Unit
            }
        }
    }
}
