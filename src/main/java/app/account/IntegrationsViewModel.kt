/*
 * Builds the integrations view model and subscribes it to account events, setting changes, Health
 * Connect availability and remote-config updates, then fills the initial state with four reducers.
 * Each subscription is registered with disposeOnClear. Each handler only dispatches a reducer that
 * re-reads its source, so the emitted values are never stored. The companion factory takes every
 * dependency from the hosting fragment's providers.
 */
package app.account

import app.activity.ActivityFacade
import app.activity.UserStore
import app.activity.UserStoreImpl
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import app.export.FileExporterFactory
import app.health.AgeManager
import app.health.HealthConnectManager
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.RemoteConfigManagerImpl
import app.settings.SlopesSettings
import com.zalmetix.slopes.ui.account.IntegrationsFragment

class IntegrationsViewModel(
  initialState: IntegrationsState,
  val userStore: UserStore,
  val slopesSettings: SlopesSettings,
  val healthConnectManager: HealthConnectManager,
  val ageManager: AgeManager,
  val activityFacade: ActivityFacade,
  val fileExporterFactory: FileExporterFactory,
  val remoteConfigManager: RemoteConfigManager,
) : BaseViewModel<IntegrationsState>(initialState) {
  init {
    val onAccountEvent = IntegrationsReducer(this, 0)
    userStore.accountEvents
      .subscribe { event -> onAccountEvent.invoke(event) }
      .disposeOnClear()
    // Any changed preference key leads to kind 5, which dispatches the kind 3 account refresh, so
    // healthSource itself is not re-read here.
    val onSettingChanged = IntegrationsReducer(this, 5)
    slopesSettings.preferenceChanges
      .map { healthKey -> healthKey.toString() }
      .subscribe { key -> onSettingChanged.invoke(key) }
      .disposeOnClear()
    val onAvailabilityChanged = IntegrationsReducer(this, 6)
    // distinctUntilChanged skips repeated equal statuses, so kind 2 runs only when the value
    // changes.
    healthConnectManager.availabilitySubject
      .distinctUntilChanged()
      .subscribe { status -> onAvailabilityChanged.invoke(status) }
      .disposeOnClear()
    val onRemoteConfigUpdated = IntegrationsReducer(this, 7)
    remoteConfigManager.updates
      .subscribe { updated -> onRemoteConfigUpdated.invoke(updated) }
      .disposeOnClear()
    // These run after every subscription is set up, filling the account, Health Connect,
    // remote-config and health-source fields.
    dispatch(IntegrationsReducer(this, 3))
    dispatch(IntegrationsReducer(this, 2))
    dispatch(IntegrationsReducer(this, 1))
    dispatch(IntegrationsReducer(this, 4))
  }

  companion object ViewModelFactory : MavericksViewModelFactory<IntegrationsViewModel, IntegrationsState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: IntegrationsState,
    ): IntegrationsViewModel {
      // The cast throws unless the view model is created from an IntegrationsFragment.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment() as IntegrationsFragment
      val providers = fragment.vmFactory.delegateFactory
      return IntegrationsViewModel(
        state,
        providers.userStoreProvider.get(),
        providers.slopesSettingsProvider.get(),
        providers.healthConnectManagerProvider.get(),
        providers.ageManagerProvider.get(),
        providers.activityFacadeProvider.get(),
        providers.fileExporterFactoryProvider.get(),
        providers.remoteConfigManagerProvider.get(),
      )
    }
  }
}
