package app.logbook

import app.health.HealthConnectRepository
import app.health.HealthSource
import com.zalmetix.slopes.ui.logbook.LogbookFragment

// Actions of the logbook screen, selected by type (kind 0 is the only one; any other does
// nothing).
class LogbookAction(
    private val fragment: LogbookFragment,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            // The Health Connect source is saved before checking availability, so the setting
            // changes even when permissions are not requested.
            0 -> {
                // Switch to Health Connect and ask for its permissions (those the integrations
                // screen asks for when it connects Health Connect)
                val viewModel = fragment.viewModel
                val source = HealthSource.HEALTH_CONNECT
                viewModel.slopesSettings.healthSource = source
                viewModel.updateSettings()
                if (viewModel.healthConnectManager.isHealthConnectProvider()) {
                    fragment.healthConnectPermissionsCoordinator.requestPermissions(
                        fragment,
                        listOf(HealthConnectRepository.exercisePermissions, HealthConnectRepository.heartRatePermissions)
                    )
                }
            }
        }
    }
}
