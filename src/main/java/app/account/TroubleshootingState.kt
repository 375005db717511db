/*
 * Mavericks state for troubleshooting; verbose logging defaults to true here, but the reducer
 * reads the preference with a default of false.
 */
package app.account

import com.airbnb.mvrx.MavericksState
import app.mapstatus.OfflineMapStatus
import java.io.File

data class TroubleshootingState(
    val verboseLoggingEnabled: Boolean = true,
    val gpsBackups: List<File> = emptyList(), val isSyncing: Boolean = false,
    val mapStatuses: Map<String, OfflineMapStatus> = emptyMap()
) : MavericksState
