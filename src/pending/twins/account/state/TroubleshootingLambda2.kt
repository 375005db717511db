/*
 * Function object for the troubleshooting view model, with the index picking the job. Indices 0
 * and 1 copy an emitted sync flag or map status map into the state. Index 2 responds to a settings
 * change by scheduling index 3 as a reducer. Index 3 rebuilds the state from preferences, the
 * support helper and the sync coordinator.
 */
package account.state

import app.model.MapStatus
import app.sync2.SyncCoordinator
import java.time.Instant

class TroubleshootingLambda2(
    private val receiver: TroubleshootingViewModel,
    private val index: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * The map cast cannot check key and value types at run time, so a map of the wrong types only
     * fails when its entries are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val isSyncing = p1 as Boolean
                receiver.setState { copy(isSyncing = isSyncing) }
                return Unit
            }
            1 -> {
                val mapStatuses = p1 as Map<String, MapStatus>
                receiver.setState { copy(mapStatuses = mapStatuses) }
                return Unit
            }
            2 -> {
                receiver.setState { TroubleshootingLambda2(receiver, 3)(this) as TroubleshootingState }
                return Unit
            }
            else -> {
                // Reloads the logging flag, the GPS backups and the sync status into the state.
                val state = p1 as TroubleshootingState
                val verboseLoggingEnabled = receiver.slopesSettings.sharedPreferences
                    .getBoolean("pref_verbose_logging_enabled", false)
                return state.copy(
                    verboseLoggingEnabled = verboseLoggingEnabled,
                    gpsBackups = receiver.supportHelper.listActivityBuffers(Instant.EPOCH),
                    isSyncing = (receiver.syncManager as SyncCoordinator).isSyncing
                )
            }
        }
    }
}
