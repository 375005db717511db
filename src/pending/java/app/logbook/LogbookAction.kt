package app.logbook

import app.health.HealthConnectManager2
import app.health.HealthSource
import app.state.HealthFragmentViewModel
import com.zalmetix.slopes.ui.logbook.LogbookFragment

class LogbookAction(
    private val fragment: LogbookFragment,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            // The Health Connect source is saved before checking availability, so the setting
            // changes even when permissions are not requested.
            0 -> {
                // Switch to Health Connect and ask for its permissions
                val viewModel = fragment.viewModel
                val source = HealthSource.HEALTH_CONNECT
                viewModel.slopesSettings.setHealthSource(source)
                viewModel.loadOnboardingSettings()
                if (fragment.healthConnectManager.usesHealthConnect()) {
                    fragment.healthConnectPermissionsCoordinator.requestPermissions(
                        fragment,
                        listOf(HealthConnectManager2.exercisePermissions, HealthConnectManager2.stepsPermissions)
                    )
                }
            }
            else -> {
                val activity = fragment.activity
                // The prompt needs a live activity, so it is skipped while the fragment is
                // detached.
                if (activity != null) {
                    HealthFragmentViewModel.observe(fragment.viewModel, HealthAuthorizationPrompt(1, fragment, activity))
                }
            }
        }
    }
}
