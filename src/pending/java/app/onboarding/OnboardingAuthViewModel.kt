package app.onboarding

import app.activity.AccountFacade
import app.bridge2.BaseViewModel
import app.bridge2.FragmentViewModelContext
import app.bridge2.ViewModelContext
import app.bridge2.ViewModelFactory
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment

class OnboardingAuthViewModel(initialState: OnboardingAuthState, val accountFacade: AccountFacade) :
    BaseViewModel<OnboardingAuthState>(initialState) {

    companion object : ViewModelFactory<OnboardingAuthViewModel, OnboardingAuthState> {
        /**
         * This works only for a fragment context holding an OnboardingAuthFragment; anything else
         * fails a cast.
         */
        override fun create(viewModelContext: ViewModelContext, state: OnboardingAuthState): OnboardingAuthViewModel {
            val vmFactory =
                ((viewModelContext as FragmentViewModelContext).fragment as OnboardingAuthFragment).vmFactory
            // The facade comes from the fragment's factory delegate each time a view model is
            // created.
            val accountFacade = vmFactory.delegate.accountFacadeProvider.get()
            return OnboardingAuthViewModel(state, accountFacade)
        }
    }
}
