/*
 * Routes one callback type by branch through the offline-maps settings flow. Branch 0 turns an
 * emitted offline-maps list into a suggested-resort load, and its success feeds branch 2 to
 * refresh those resorts. Branch 1 stores map statuses, and any other branch is a state reducer
 * that applies the saved auto-update setting.
 */
package app.account

import app.cancel.OneArgFunction
import app.mapstatus.OfflineMapStatus as MapState
import app.records.OfflineMapWithResort
import kotlinx.coroutines.rx3.rxSingle

class OfflineMapsSettingsHandler(
    private val viewModel: OfflineMapsSettingsViewModel,
    private val branch: Int,
) : OneArgFunction {
    override fun invoke(arg: Any?): Any? = when (branch) {
        // Offline maps emitted: load the suggested resorts
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val tripWithResort = arg as List<OfflineMapWithResort>
            // Maps without a resort are dropped, so three maps with one missing resort yield two
            // ids.
            val ids = tripWithResort.mapNotNull { it.resort?.id }
            val suggestedResorts = rxSingle { viewModel.nearbyResortManager.suggestedResorts(ids) }
            val suggestedResortsHandler = OfflineMapsSettingsHandler(viewModel, 2)
            // doOnSuccess starts the refresh only after the suggestions have loaded.
            viewModel.executeSingle(suggestedResorts.doOnSuccess { suggestedResortsHandler.invoke(it) }) {
                copy(suggestedResorts = it)
            }
            Unit
        }
        // Map statuses emitted
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val resortStates = arg as Map<String, MapState>
            viewModel.dispatch { it.copy(mapStatuses = resortStates) }
            Unit
        }
        // Suggested resorts loaded: refresh those resorts
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val resorts = arg as List<SuggestedResort>
            val ids = resorts.map { it.resort.id }
            viewModel.executeSingle(rxSingle { viewModel.resortStore.refreshResorts(ids) }.cache()) {
                copy(refreshedResorts = it)
            }
            Unit
        }
        // State reducer applying the auto update setting
        else -> {
            // Unlike the other branches, this one returns the new state, so callers must use it as
            // a reducer.
            val state = arg as OfflineMapsSettingsState
            state.copy(autoUpdates = viewModel.slopesSettings.offlineMapsAutoUpdates)
        }
    }
}
