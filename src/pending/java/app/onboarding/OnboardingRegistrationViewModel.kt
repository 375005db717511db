package app.onboarding

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.AccountFacade
import app.bridge2.BaseViewModel
import app.bridge2.FragmentViewModelContext
import app.bridge2.ViewModelContext
import app.bridge2.ViewModelFactory
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment

/**
 * The navigation arguments are read eagerly while building the base state, so they must exist at
 * construction. Their email and newsletter flag replace whatever the passed state held.
 */
class OnboardingRegistrationViewModel(
    initialState: OnboardingRegistrationState,
    argsLazy: NavArgsLazy<OnboardingRegistrationFragmentArgs>,
    private val accountFacade: AccountFacade
): BaseViewModel<OnboardingRegistrationState>(initialState.copy(
    originalEmail = argsLazy.value.email,
    includeNewsletter = argsLazy.value.includeNewsletter
)) {
    companion object RegistrationViewModelFactory:
        ViewModelFactory<OnboardingRegistrationViewModel, OnboardingRegistrationState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: OnboardingRegistrationState
        ): OnboardingRegistrationViewModel {
            // Both casts throw ClassCastException if this factory is used with any other context
            // or fragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as OnboardingRegistrationFragment
            val vmFactory = fragment.vmFactory
            return OnboardingRegistrationViewModel(
                initialState = state,
                argsLazy = fragment.navArgs(),
                accountFacade = vmFactory.delegateFactory.accountFacadeProvider.get()
            )
        }
    }
}
