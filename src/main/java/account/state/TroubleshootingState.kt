/*
 * Holds what the troubleshooting screen shows: the logging flag, GPS backup files, whether a sync
 * is running, and map statuses by key.
 */
package account.state

import com.airbnb.mvrx.MavericksState
import app.model.MapStatus
import java.io.File

data class TroubleshootingState(
    val verboseLoggingEnabled: Boolean = true,
    val gpsBackups: List<File> = emptyList(),
    val isSyncing: Boolean = false,
    val mapStatuses: Map<String, MapStatus> = emptyMap()
) : MavericksState
