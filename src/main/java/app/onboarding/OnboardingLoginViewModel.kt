/*
 * Keeps the login screen's state. Construction reads the navigation-argument email into
 * originalEmail. performLogin turns the facade login into a flow that emits Unit once login
 * returns, and each result goes into authRequest. The companion factory builds the view model from
 * the hosting fragment's navigation arguments and account facade.
 */
package app.onboarding

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity2.AccountFacade
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import kotlinx.coroutines.flow.flow
import librarymembers.*

class OnboardingLoginViewModel(
    initialState: OnboardingLoginState,
    argsLazy: NavArgsLazy<FallbackDetector>,
    val accountFacade: AccountFacade
) : C2.j_2<OnboardingLoginState>(initialState.copy(originalEmail = argsLazy.value.email)) {

    /** Signs in with [email] and [password]; authRequest follows the request. */
    fun performLogin(email: String, password: String) =
        p(flow { accountFacade.login(email, password); emit(Unit) }) { copy(authRequest = it) }

    companion object : MavericksViewModelFactory<OnboardingLoginViewModel, OnboardingLoginState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: OnboardingLoginState
        ): OnboardingLoginViewModel {
            // The cast assumes this view model is requested from an OnboardingLoginFragment; any
            // other context fails with ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).d() as OnboardingLoginFragment
            val vmFactory = fragment.vmFactory
            val argsLazy = fragment.navArgs<FallbackDetector>()
            val accountFacade = vmFactory.component.accountFacadeProvider.get()
            return OnboardingLoginViewModel(state, argsLazy, accountFacade)
        }
    }
}
