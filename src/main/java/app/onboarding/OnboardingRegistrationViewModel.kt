package app.onboarding

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import account.EmailRegistrationAttempt
import app.activity.AccountFacade
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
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
    /**
     * Registers the account (the email, names and password the form gave, with the newsletter and
     * suggestion choices of the state) on the IO dispatcher; authRequest follows the request and
     * the attempt is kept for a resubmit with a suggested email.
     */
    fun register(password: String, firstName: String, email: String, surname: String) {
        val attempt = EmailRegistrationAttempt(firstName, surname, email, password)
        setState { copy(registrationAttempt = attempt) }
        withState { state ->
            execute(
                flow { emit(accountFacade.register(firstName, surname, email, password, state.includeNewsletter, state.allowEmailSuggestions)) }
                    .flowOn(Dispatchers.IO)
            ) { s, request -> s.copy(authRequest = request) }
        }
    }

    /** The email-suggestion dialog is gone: the failed request is not shown again. */
    fun dismissAlertDialog() = setState { copy(authRequest = Uninitialized) }

    companion object RegistrationViewModelFactory:
        MavericksViewModelFactory<OnboardingRegistrationViewModel, OnboardingRegistrationState> {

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
