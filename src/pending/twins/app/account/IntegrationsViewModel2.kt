/*
 * A Mavericks view model over DeveloperOptionsState. It applies updater code 2 once on creation,
 * and then code 0 on each settings preference change and code 1 on each feature-flag change. Both
 * subscriptions are disposed when the view model is cleared. The Factory builds it from providers
 * held by the hosting DeveloperOptionsFragment.
 */
package app.account

import librarymembers.*
import app.bridge2.BaseViewModel
import app.deeplink.FeatureFlagListener
import app.deeplink.SlopesSettings
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment

class IntegrationsViewModel2(
  initialState: DeveloperOptionsState,
  private val slopesSettings: SlopesSettings,
  featureFlags: FeatureFlagListener
) : BaseViewModel<DeveloperOptionsState>(initialState) {
  init {
    this.setState(DeveloperOptionsStateUpdater(this, 2))
    // Without disposeOnClear, these subscriptions would keep pushing state into a cleared view
    // model.
    this.disposeOnClear(slopesSettings.preferenceChanges.subscribe(DeveloperOptionsStateUpdater(this, 0)))
    this.disposeOnClear(featureFlags.changes.subscribe(DeveloperOptionsStateUpdater(this, 1)))
  }

  companion object Factory : MavericksViewModelFactory<IntegrationsViewModel2, DeveloperOptionsState> {
    /**
     * The context must be a FragmentViewModelContext whose d() result is a
     * DeveloperOptionsFragment; otherwise a cast throws ClassCastException.
     */
    override fun create(viewModelContext: ViewModelContext, state: DeveloperOptionsState) = ((viewModelContext as FragmentViewModelContext).d() as DeveloperOptionsFragment).vmFactory.delegateFactory.let {
      IntegrationsViewModel2(state, it.slopesSettingsProvider.get(), it.featureFlagsProvider.get())
    }
  }
}
