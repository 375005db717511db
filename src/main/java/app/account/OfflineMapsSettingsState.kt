package app.account

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.Resort
import app.records.DownloadOverCellular
import app.mapstatus.OfflineMapStatus
import app.records.OfflineMapWithResort
import com.zalmetix.slopes.vo.ResortDetail

/**
 * Each list stays Uninitialized until its load emits, and autoUpdates starts as UNMETERED
 * before the saved setting is applied.
 */
data class OfflineMapsSettingsState(
    val offlineMaps: Async<List<OfflineMapWithResort>> = Uninitialized,
    val suggestedResorts: Async<List<SuggestedResort>> = Uninitialized,
    val mapStatuses: Map<String, OfflineMapStatus> = emptyMap(),
    val autoUpdates: DownloadOverCellular = DownloadOverCellular.UNMETERED,
    val refreshedResorts: Async<List<ResortDetail>> = Uninitialized,
) : MavericksState
