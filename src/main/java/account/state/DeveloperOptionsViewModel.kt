/*
 * Keeps the developer options state in step with the app settings and feature flags. The factory
 * pulls both dependencies from the hosting DeveloperOptionsFragment. Init then fills the state
 * once through StateUpdater and subscribes one collector to settings preference changes and
 * another to feature flag changes. Each change rebuilds the whole state again through
 * StateUpdater, and both collectors are registered with disposeOnClear.
 */
package account.state

import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.deeplink.SlopesSettings
import app.deeplink.FeatureFlagListener
import callbacks.FunctionConsumer
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import defaults.CredentialDefaults
import observers.CredentialFlowCollector

class DeveloperOptionsViewModel(
    initialState: DeveloperOptionsState,
    val slopesSettings: SlopesSettings,
    featureFlags: FeatureFlagListener
) : BaseViewModel<DeveloperOptionsState>(initialState) {

    companion object : MavericksViewModelFactory<DeveloperOptionsViewModel, DeveloperOptionsState> {
        override fun create(viewModelContext: ViewModelContext, state: DeveloperOptionsState): DeveloperOptionsViewModel {
            // Both casts assume the view model is created inside a DeveloperOptionsFragment; any
            // other host throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment() as DeveloperOptionsFragment
            val dependencies = fragment.vmFactory.delegateFactory
            return DeveloperOptionsViewModel(
                state,
                dependencies.slopesSettingsProvider.get(),
                dependencies.featureFlagsProvider.get()
            )
        }
    }

    init {
        // Syncs the state right away so it reflects current settings before any change event
        // arrives.
        setState(StateUpdater(this))

        val settingsCollector = CredentialFlowCollector(
            FunctionConsumer(::onSlopesSettingsChanged, 16),
            CredentialDefaults.errorHandler,
            CredentialDefaults.completeAction
        )
        slopesSettings.preferenceChanges.subscribe(settingsCollector)
        disposeOnClear(settingsCollector)

        val flagsCollector = CredentialFlowCollector(
            FunctionConsumer(::onFeatureFlagsChanged, 17),
            CredentialDefaults.errorHandler,
            CredentialDefaults.completeAction
        )
        featureFlags.changes.subscribe(flagsCollector)
        disposeOnClear(flagsCollector)
    }

    /**
     * The changed key is ignored; every change rereads all four fields.
     */
    private fun onSlopesSettingsChanged(changed: String) {
        setState(StateUpdater(this))
    }

    private fun onFeatureFlagsChanged(changed: String) {
        setState(StateUpdater(this))
    }
}
