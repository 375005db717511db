/*
 * Login view model built through the fragment's vmFactory from the fragment's lazy navigation
 * arguments. At construction it copies the post-sign-in action from those arguments into
 * LoginState.
 */
package app.account.auth

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity2.AccountFacade
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.auth.LoginFragment

class LoginViewModel(
    initialState: LoginState,
    argsLazy: NavArgsLazy<LoginFragmentArgs>,
    private val accountFacade: AccountFacade
) : BaseViewModel<LoginState>(initialState) {
    companion object : MavericksViewModelFactory<LoginViewModel, LoginState> {
        override fun create(viewModelContext: ViewModelContext, state: LoginState): LoginViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<LoginFragment>()
            // navArgs is lazy, so the Bundle is read only when value is first accessed, which
            // happens in init.
            return fragment.vmFactory.create(state, fragment.navArgs<LoginFragmentArgs>())
        }
    }

    init {
        // Replaces whatever postLoginAction the initial state held, with null if the arguments
        // carried none.
        setState {
            copy(postLoginAction = argsLazy.value.postSignInAction)
        }
    }
}
