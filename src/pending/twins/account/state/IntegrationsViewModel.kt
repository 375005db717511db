/*
 * Keeps the integrations screen state current by recomputing it whenever the user migration queue,
 * app preferences, Health Connect availability or remote config emit. The user-derived fields are
 * rebuilt together through StateReducer, while the SDK status and the Ikon availability flag are
 * each patched on their own. Every subscription is handed to addSubscription, and construction
 * then seeds the state once. The companion factory pulls each dependency from the hosting
 * fragment's providers.
 */
package account.state

import androidx.health.connect.client.HealthConnectClient
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import app.backup2.ExporterFactory
import app.health.AgeManager
import app.health.HealthConnectManager2
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.RemoteConfigManager2
import app.deeplink.AppPreferences
import app.activity2.ActivityFacade
import app.activity2.UserStore
import app.activity2.UserStore2
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory

class IntegrationsViewModel(
    initialState: IntegrationsState,
    val userStore: UserStore,
    val slopesSettings: AppPreferences,
    val healthConnectManager: HealthConnectManager2,
    val ageManager: AgeManager,
    val activityFacade: ActivityFacade,
    val fileExporterFactory: ExporterFactory,
    val remoteConfigManager: RemoteConfigManager2,
) : BaseViewModel<IntegrationsState>(initialState) {

    /**
     * Requires the injected store to be a UserStore2; any other implementation throws
     * ClassCastException here.
     */
    init {
        (userStore as UserStore2).migrationQueue
            .subscribe { setState(StateReducer(this)) }
            .also(::addSubscription)

        // Empty keys are dropped, so only a named preference change triggers a full recompute.
        slopesSettings.changes
            .filter { key -> key.isNotEmpty() }
            .subscribe {
                setState(StateReducer(this))
            }
            .also(::addSubscription)

        // The emitted value is ignored; the status is re-read from the subject.
        healthConnectManager.availabilitySubject
            .hide()
            .subscribe {
                setState {
                    // A subject that has no value yet falls back to SDK_UNAVAILABLE, matching the
                    // state's default.
                    copy(healthConnectSdkStatus = healthConnectManager.availabilitySubject.value ?: HealthConnectClient.SDK_UNAVAILABLE)
                }
            }
            .also(::addSubscription)

        (remoteConfigManager as RemoteConfigManager).updates
            .subscribe {
                setState {
                    // The flag is re-read from the remote config on each update; the emitted value
                    // itself is not used.
                    copy(isIkonIntegrationAvailable = (remoteConfigManager as RemoteConfigManager).remoteConfig.getBoolean("ikon_pass_integration_enabled"))
                }
            }
            .also(::addSubscription)

        // Seeds every derived field at construction rather than leaving the defaults until the
        // first emission. The health source is set only here and is not refreshed by later
        // preference changes.
        setState(StateReducer(this))
        setState {
            copy(healthConnectSdkStatus = healthConnectManager.availabilitySubject.value ?: HealthConnectClient.SDK_UNAVAILABLE)
        }
        setState {
            copy(isIkonIntegrationAvailable = (remoteConfigManager as RemoteConfigManager).remoteConfig.getBoolean("ikon_pass_integration_enabled"))
        }
        setState { copy(healthSource = slopesSettings.healthSource) }
    }

    companion object : MavericksViewModelFactory<IntegrationsViewModel, IntegrationsState> {
        /**
         * Works only with a fragment context whose fragment is an IntegrationsFragment; each
         * provider's get() result goes to the constructor in declaration order.
         */
        override fun create(viewModelContext: ViewModelContext, state: IntegrationsState): IntegrationsViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<IntegrationsFragment>()
            val vmFactory = fragment.vmFactory
            val delegateFactory = vmFactory.delegateFactory
            val userStore = delegateFactory.userStoreProvider.get()
            val slopesSettings = delegateFactory.slopesSettingsProvider.get()
            val healthConnectManager = delegateFactory.healthConnectManagerProvider.get()
            val ageManager = delegateFactory.ageManagerProvider.get()
            val activityFacade = delegateFactory.activityFacadeProvider.get()
            val fileExporterFactory = delegateFactory.fileExporterFactoryProvider.get()
            val remoteConfigManager = delegateFactory.remoteConfigManagerProvider.get()
            return IntegrationsViewModel(
                state,
                userStore,
                slopesSettings,
                healthConnectManager,
                ageManager,
                activityFacade,
                fileExporterFactory,
                remoteConfigManager
            )
        }
    }
}
