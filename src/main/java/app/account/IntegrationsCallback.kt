/*
 * Runs one Health Connect step, chosen by actionType, when invoked as a no-argument callback. Type
 * 0 connects the manager and passes it a type-1 callback. Any other type selects Health Connect as
 * the health source, dispatches reducer code 4, and then requests exercise and heart-rate
 * permissions when the manager is available.
 */
package app.account

import app.health.HealthConnectRepository
import app.health.HealthSource
import app.health.PermissionListener
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.IntegrationsFragment

class IntegrationsCallback(private val fragment: IntegrationsFragment, private val actionType: Int): () -> Unit {
  override fun invoke() {
    when(actionType) {
      // Connecting hands over a type-1 instance, so the manager gets the selection-and-permission
      // step as its callback.
      0 -> fragment.healthConnectManager.connect(fragment.requireContext(), IntegrationsCallback(fragment, 1))
      else -> {
        // Select Health Connect as the source, then request its permissions when it is available
        val viewModel = fragment.viewModel
        val source = HealthSource.HEALTH_CONNECT
        viewModel.slopesSettings.healthSource = source
        viewModel.dispatch(IntegrationsReducer(viewModel, 4))
        // The state passed in is ignored; this block only checks availability and asks for
        // permissions.
        withState(fragment.viewModel) { _ ->
          if (fragment.healthConnectManager.isAvailable())
            fragment.healthConnectPermissionsCoordinator.requestPermissions(fragment as PermissionListener, listOf(HealthConnectRepository.exercisePermissions + HealthConnectRepository.heartRatePermissions))
        }
      }
    }
  }
}
