/*
 * Holds the offline maps settings screen state: async loads of downloaded maps, suggested resorts
 * and resort refresh, per-key map statuses, and the auto-update policy, which defaults to
 * UNMETERED.
 */
package account.state

import app.activity3.Resort
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.model.MapStatus
import app.records.DownloadOverCellular as MeteredPolicy
import app.model.OfflineMapWithResort

data class OfflineMapsSettingsState(
    val offlineMaps: Async<List<OfflineMapWithResort>> = Uninitialized,
    val suggestedResorts: Async<List<Resort>> = Uninitialized,
    val mapStatuses: Map<String, MapStatus> = mapOf(),
    val autoUpdates: MeteredPolicy = MeteredPolicy.UNMETERED,
    val refreshedResorts: Async<Unit> = Uninitialized
) : MavericksState
