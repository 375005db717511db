/*
 * A OneArgFunction whose kind selects the job: kinds 0 and 1 push a value into the
 * TroubleshootingViewModel state, kind 2 starts a refresh, and any other kind acts as the reducer
 * that the refresh dispatches.
 */
package app.account

import app.cancel.OneArgFunction
import app.mapstatus.OfflineMapStatus as MapState
import java.time.Instant

class TroubleshootingHandler(val viewModel: TroubleshootingViewModel, val kind: Int) : OneArgFunction {

    override fun invoke(value: Any): Any = when (kind) {
        0 -> {
            viewModel.dispatch {
                it.copy(verboseLoggingEnabled = value as Boolean) }
            // Invoke must return Any, so the setter branches yield Unit.
            Unit
        }
        1 -> {
            viewModel.dispatch { it.copy(mapStatuses = value as Map<String, MapState>) }
            Unit
        }
        2 -> {
            // Reload the state from the current settings
            viewModel.dispatch(TroubleshootingHandler(viewModel, 3))
            Unit
        }
        else -> (value as TroubleshootingState).run {
            copy(
                verboseLoggingEnabled = viewModel.slopesSettings.sharedPreferences.getBoolean(
                    "pref_verbose_logging_enabled", false),
                gpsBackups = viewModel.supportHelper.listActivityBuffers(Instant.EPOCH),
                isSyncing = viewModel.syncManager.isSyncing
            )
        }
    }
}
