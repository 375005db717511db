package app.account

import app.health.HealthConnectRepository
import app.health.HealthSource
import app.state.SourceStateReducer
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.IntegrationsFragment

/**
 * Type 0 runs after install and chains into connect. Any other value runs after connect succeeds.
 */
class IntegrationsCallback(private val fragment: IntegrationsFragment, private val actionType: Int): () -> Unit {
  override fun invoke() {
    when(actionType) {
      0 -> fragment.healthConnectManager.connect(fragment.v0(), IntegrationsCallback(fragment, 1))
      else -> {
        // Select Health Connect as the source, then request its permissions when it is available
        val viewModel = fragment.viewModel8
        val source = HealthSource.HEALTH_CONNECT
        // The source is stored before the state is updated, so both agree on the selected source.
        viewModel.healthSources.setSource(source)
        viewModel.setState(SourceStateReducer(26, source))
        withState(fragment.viewModel8) { _ ->
          if (fragment.healthConnectManager.isAvailable())
            fragment.healthConnectPermissionsCoordinator.requestPermissions(fragment, listOf(HealthConnectRepository.exercisePermissions + HealthConnectRepository.heartRatePermissions))
        }
      }
    }
  }
}
