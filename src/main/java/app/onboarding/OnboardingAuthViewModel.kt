package app.onboarding

import app.activity.AccountFacade
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import flows.asyncFlow
import kotlinx.coroutines.Dispatchers

class OnboardingAuthViewModel(initialState: OnboardingAuthState, val accountFacade: AccountFacade) :
    BaseViewModel<OnboardingAuthState>(initialState) {

    fun setEmail(email: String) = dispatch { it.copy(email = email) }

    /** Back to the email step: the check's answer and the full form go away. */
    fun reset() = dispatch { it.copy(emailCheckRequest = Uninitialized, showFullEmailForm = false) }

    /** Asks the account service whether the typed address has an account (emailCheckRequest). */
    fun checkEmailExists() = runWithState { state ->
        execute(asyncFlow(Dispatchers.IO) { accountFacade.checkEmail(state.email) }) { current, request ->
            current.copy(emailCheckRequest = request)
        }
    }

    /** Shows the sign-in form with the password field. */
    fun switchToFullEmailForm() = dispatch { it.copy(showFullEmailForm = true) }

    /** Signs in with a saved password the user picked (authRequest). */
    fun signIn(email: String, password: String) {
        execute(asyncFlow(Dispatchers.IO) { accountFacade.login(email, password) }) { current, request ->
            current.copy(authRequest = request)
        }
    }

    companion object : MavericksViewModelFactory<OnboardingAuthViewModel, OnboardingAuthState> {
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
