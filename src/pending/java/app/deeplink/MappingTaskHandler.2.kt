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
// constructs (the calls use 0) and the members only they use. Kinds 2, 3 and the last (migration
// steps 11 and 12) moved back (session 19); kind 1 waits for migration step 9. Each goes back into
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
        }
}
