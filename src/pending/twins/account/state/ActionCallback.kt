/*
 * Runs one of two Health Connect steps as a no-argument callback returning Unit. Type 0 switches
 * the health source and requests permissions, and any other type first runs an availability check
 * that re-enters as type 0.
 */
package account.state

import app.flow.suspend.ViewModelUtils
import app.health.HealthConnectManager2
import app.health.HealthSource
import com.zalmetix.slopes.ui.account.IntegrationsFragment

class ActionCallback(
    val fragment: IntegrationsFragment,
    val type: Int
) : () -> Any? {
  override fun invoke(): Any? {
    when (type) {
      0 -> {
        fragment.viewModel.updateHealthSource(HealthSource.HEALTH_CONNECT)

        // The state value is ignored. Read and write permissions are requested only when the
        // manager reports that Health Connect is in use.
        ViewModelUtils.withState(fragment.viewModel) { _: IntegrationsState ->
          if (fragment.healthConnectManager.usesHealthConnect()) {
            fragment.healthConnectPermissionsCoordinator.requestPermissions(
                fragment,
                listOf(HealthConnectManager2.READ_PERMISSIONS + HealthConnectManager2.WRITE_PERMISSIONS)
            )
          }
        }

        return Unit
      }

      else -> {
        fragment.healthConnectManager.handleAvailability(fragment.context, ActionCallback(fragment, type = 0))
        return Unit
      }
    }
  }
}
