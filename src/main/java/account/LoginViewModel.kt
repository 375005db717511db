/*
 * Backs the sign-in screen. create hands in the fragment's navigation arguments and account
 * facade, init copies the post-login action into LoginState, and signIn runs the login call and
 * records its progress in authRequest.
 */
package account

import M2.g
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.AccountFacade
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.auth.LoginFragment

class LoginViewModel(
  initialState: LoginState,
  argsLazy: NavArgsLazy<LoginFragmentArgs>,
  private val accountFacade: AccountFacade
) : g<LoginState>(initialState) {

    companion object : MavericksViewModelFactory<LoginViewModel, LoginState> {

        /**
         * Returning null after the super call leaves LoginState to be built by Mavericks from its
         * defaults; init fills postLoginAction afterwards.
         */
        override fun initialState(viewModelContext: ViewModelContext): LoginState? {
            super.initialState(viewModelContext)
            return null
        }

        override fun create(viewModelContext: ViewModelContext, state: LoginState): LoginViewModel {
            val myFragment = (viewModelContext as FragmentViewModelContext).fragment as LoginFragment
            // navArgs is lazy, so the bundle is parsed only when init reads argsLazy.value, and
            // any exception from fromBundle surfaces there.
            val argsLazy = myFragment.navArgs<LoginFragmentArgs>()
            return LoginViewModel(state, argsLazy, accountFacade = myFragment.accountFacade)
        }
    }

    init {
        // Take the post-login action from the navigation arguments.
        l { copy(postLoginAction = argsLazy.value.postSignInAction) }
    }

    /**
     * Signs in with [email] and [password]; authRequest follows the request. A tap while a request
     * is running starts no second one.
     */
    fun signIn(email: String, password: String) = withState { state ->
        if (state.authRequest is Loading) return@withState
        // Every update sets signInIsGoogle to false, which marks the running request as an email
        // and password sign-in.
        suspend { accountFacade.login(email, password) }.execute { copy(authRequest = it, signInIsGoogle = false) }
    }
}
