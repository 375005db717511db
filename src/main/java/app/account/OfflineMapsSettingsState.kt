package app.account

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.db.Resort
import app.records.DownloadOverCellular
import app.mapstatus.OfflineMapStatus
import app.records.OfflineMapWithResort
import com.zalmetix.slopes.vo.ResortDetail

/**
 * Each list stays EmptyOptional until its load emits, and autoUpdates starts as UNMETERED
 * before the saved setting is applied.
 */
data class OfflineMapsSettingsState(
    val offlineMaps: OptionalValue<List<OfflineMapWithResort>> = EmptyOptional,
    val suggestedResorts: OptionalValue<List<SuggestedResort>> = EmptyOptional,
    val mapStatuses: Map<String, OfflineMapStatus> = emptyMap(),
    val autoUpdates: DownloadOverCellular = DownloadOverCellular.UNMETERED,
    val refreshedResorts: OptionalValue<List<ResortDetail>> = EmptyOptional,
) : MavericksState
