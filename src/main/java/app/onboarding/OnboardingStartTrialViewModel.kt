package app.onboarding

import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment

/**
 * This holds only the trial purchase flag. The factory passes the given state through unchanged.
 */
class OnboardingStartTrialViewModel(initialState: OnboardingStartTrialState) : BaseViewModel<OnboardingStartTrialState>(initialState) {
    /** Marks the trial purchase as running (true) or over (false); the screen's button follows it. */
    fun updateRedeemingTrial(redeeming: Boolean) = dispatch { state -> state.copy(isPurchasingTrial = redeeming) }

    /** Sets the state to what [reducer] makes of it. */
    fun update(reducer: OnboardingStartTrialState.() -> OnboardingStartTrialState) = setState(reducer)

    companion object StartTrialViewModelFactory: MavericksViewModelFactory<OnboardingStartTrialViewModel, OnboardingStartTrialState> {
        override fun create(viewModelContext: ViewModelContext, state: OnboardingStartTrialState): OnboardingStartTrialViewModel {
            // Both casts throw if this factory is used with any other context or fragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as OnboardingStartTrialFragment
            // Fails if the factory has not been injected yet.
            fragment.vmFactory
            return OnboardingStartTrialViewModel(
                initialState = state
            )
        }
    }
}
