package app.deeplink

import app.db.MappingDispatcher
import app.db.EmitCallback
import app.db.DeleteRegionsContinuation
import app.db.Id
import app.cancel.OneArgFunction
import app.collections.FileProviderUriUtils
import app.driver.StatementDriver
import app.mapstyle.FinishActivityBinder
import app.network.NetworkRequestWrapper
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import app.records.DownloadOverCellular
import app.sync.SyncManager
import app.offline.OfflineMapManager
import app.sql.TransactionScope
import app.util5.AppLog
import app.work.ConnectionRequirement
import app.work.SyncConstraints
import app.work.SyncRequest
import app.work.SyncRequestBuilder
import app.workdata.InputDataBuilder
import app.workspec.SyncSpec
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.mapbox.common.b_2
import kotlin.Unit

// The rest of app.deeplink.MappingTaskHandler: the branches of `when (kind) {` no file in the tree
// constructs (the calls use 0) and the members only they use. Each goes back into
// MappingTaskHandler.kt once a caller needs it.

private fun MappingTaskHandler.rest(): Any? {
        when (kind) {
            1 -> {
                val list = (p1 as List<String>?)
                // The log records the list size before any download starts. An empty list logs
                // zero and downloads nothing.
                AppLog.log.write(b_2.k("Re-downloading ", list!!.size, " offline maps without current-style tiles"))
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val url = iterator.next()
                    val i = owner.imageLoader as OfflineMapManager
                    // The preference is read once per map. Only ALWAYS allows any connection, and
                    // every other setting needs an unmetered network.
                    val type2 = if (i.resortSource.get() == DownloadOverCellular.ALWAYS)
                        ConnectionRequirement.CONNECTED
                    else
                        ConnectionRequirement.UNMETERED
                    i.startDownload(url, type2)
                }
                return Unit
            }
            // Each Id becomes its own MappingSyncWorker request. An empty list enqueues no work.
            2 -> {
                val iterator = (p1 as List<*>?)!!.iterator()
                while (iterator.hasNext()) {
                    val b3 = iterator.next() as Id
                    val a = b3.id
                    val b1 = b3.resort
                    val workRequest = SyncRequestBuilder(MappingSyncWorker::class.java)
                    val key = "KEY_RESORT_ID"
                    val inputData = InputDataBuilder(1)
                    // put takes the value first and the key second. The resort goes under
                    // KEY_RESORT_ID and id under KEY_MAPPING_GENERATION.
                    inputData.put(b1, key)
                    val key2 = "KEY_MAPPING_GENERATION"
                    inputData.put(a, key2)
                    val data = inputData.build()
                    (workRequest.spec as SyncSpec).input = data
                    val inputTypes = LinkedHashSet<Any?>()
                    val requestWrapper = NetworkRequestWrapper(null)
                    val mutableSet = FileProviderUriUtils.toSet(inputTypes)
                    // Mapping sync only runs with a network connection
                    val constraints = SyncConstraints(
                        requestWrapper,
                        ConnectionRequirement.CONNECTED,
                        false, false, false, false,
                        -1L, -1L,
                        mutableSet
                    )
                    // The constraints must be set on the builder before build, or the request
                    // would carry none.
                    val workRequestFromType =
                        ((workRequest.setConstraints(constraints) as SyncRequestBuilder).build() as SyncRequest)
                    val service = owner.sharedPrefs
                    service.enqueue(workRequestFromType)
                }
                return Unit
            }
            // Empties every mapping table one by one. p1 is only cast, so it must be a
            // TransactionScope or null.
            3 -> {
                p1 as TransactionScope?
                val r = owner.routeRepository
                (r.value as StatementDriver).execute(-473173380, "DELETE FROM mapping", null)
                r.withTransaction(-473173380, MappingDispatcher(6))
                val s = owner.pisteRepository
                (s.value as StatementDriver).execute(1334587708, "DELETE FROM mappingTrail", null)
                s.withTransaction(1334587708, MappingDispatcher(23))
                val t = owner.searchRepository
                (t.value as StatementDriver).execute(-1455125542, "DELETE FROM mappingLiftStructure", null)
                t.withTransaction(-1455125542, MappingDispatcher(2))
                val u = owner.reportRepository
                (u.value as StatementDriver).execute(1984429564, "DELETE FROM mappingWalkway", null)
                u.withTransaction(1984429564, MappingDispatcher(26))
                val v = owner.sessionRepository
                (v.value as StatementDriver).execute(-2084674598, "DELETE FROM mappingStagingArea", null)
                v.withTransaction(-2084674598, MappingDispatcher(20))
                val w = owner.notificationRepository
                (w.value as StatementDriver).execute(-1591182040, "DELETE FROM mappingBuilding", null)
                w.withTransaction(-1591182040, EmitCallback(26))
                val x = owner.logbookRepository
                (x.value as StatementDriver).execute(-1571751117, "DELETE FROM mappingWay", null)
                x.withTransaction(-1571751117, MappingDispatcher(29))
                val y = owner.libraryRepository
                (y.value as StatementDriver).execute(97443883, "DELETE FROM mappingBase", null)
                y.withTransaction(97443883, EmitCallback(23))
                val z = owner.weatherRepository
                (z.value as StatementDriver).execute(1128444785, "DELETE FROM mappingGate", null)
                z.withTransaction(1128444785, EmitCallback(29))
                val e = owner.norvavexRepository
                (e.value as StatementDriver).execute(-431767526, "DELETE FROM mappingNode", null)
                e.withTransaction(-431767526, MappingDispatcher(5))
                val e2 = owner.cameraRepository
                (e2.value as StatementDriver).execute(382355168, "DELETE FROM mappingRelation", null)
                e2.withTransaction(382355168, MappingDispatcher(14))
                val e3 = owner.placeRepository
                (e3.value as StatementDriver).execute(-1693959382, "DELETE FROM mappingRope", null)
                e3.withTransaction(-1693959382, MappingDispatcher(17))
                val e4 = owner.offlineRepository
                (e4.value as StatementDriver).execute(-447280720, "DELETE FROM mappingZone", null)
                e4.withTransaction(-447280720, DeleteRegionsContinuation(2))
                return Unit
            }
            else -> {
                // Restores Winter only when three things hold: the last recording style is
                // Satellite, the stored style is absent or Winter, and p1 is true.
                val b = p1 as Boolean?
                val b2 = owner.userSession
                val g = b2.getLastRecordingMapStyle()
                val g2 = FinishActivityBinder.styleFromUrl(b2.preferences.getString("pref_last_map_style", null))
                // Because of short-circuiting, b is only unwrapped once the first two checks pass.
                // A null p1 throws only in that case. Example: Satellite last style, no stored
                // style and true means the style becomes Winter.
                if (g is MapStyleSatellite && (g2 == null || g2 is MapStyleWinter) && b!!) {
                    AppLog.log.write("Restoring Winter map style for offline digital maps")
                    b2.setLastRecordingMapStyle(MapStyleWinter.WINTER)
                }
                return Unit
            }
        }
}
