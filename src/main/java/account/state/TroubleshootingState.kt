package account.state

import app.flow.suspend.ViewState
import app.model.MapStatus
import java.io.File

/**
 * Defaults shown before the first reload fills in the real values.
 */
data class TroubleshootingState(
    val verboseLoggingEnabled: Boolean = true,
    val gpsBackups: List<File> = emptyList(),
    val isSyncing: Boolean = false,
    val mapStatuses: Map<String, MapStatus> = emptyMap()
) : ViewState
