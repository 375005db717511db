package account

import M2.g
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.AccountFacade
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment

class RegistrationViewModel(
    initialState: RegistrationState,
    argsLazy: NavArgsLazy<RegistrationFragmentArgs>,
    val accountFacade: AccountFacade
) : g<RegistrationState>(initialState) {

    init {
        // Reading argsLazy.value here resolves the navigation arguments once, when the view model
        // is built, rather than leaving them for later reads.
        val args = argsLazy.value
        l {
            copy(
                postRegistrationAction = args.postSignInAction,
                analyticsSource = args.analyticsSource ?: "Unknown",
                returnToLogbook = args.returnToLogbook
            )
        }
    }

    fun setAllowEmailSuggestions(allow: Boolean) = l { copy(allowEmailSuggestions = allow) }

    /**
     * Registers with email and password. The attempt is kept so the screen can repeat it with a
     * suggested email; authRequest follows the request. A running request is not repeated.
     */
    fun register(firstName: String, lastName: String, email: String, password: String, includeNewsletter: Boolean) =
        withState { state ->
            if (state.authRequest is Loading) return@withState
            l { copy(registrationAttempt = EmailRegistrationAttempt(firstName, lastName, email, password)) }
            // The suggestion flag comes from the state read here, not from the setState queued
            // above it.
            suspend {
                accountFacade.register(firstName, lastName, email, password, includeNewsletter, state.allowEmailSuggestions)
            }.execute { copy(authRequest = it) }
        }

    fun registerWithGoogle(idToken: String, includeNewsletter: Boolean) {
        // The attempt is recorded before the request starts, so a later failure can still tell
        // which sign-up path was used.
        l { copy(registrationAttempt = GoogleRegistrationAttempt(idToken)) }
        suspend { accountFacade.registerWithGoogle(idToken, includeNewsletter) }.execute { copy(authRequest = it) }
    }

    /** Forgets the kept attempt, so a later choice of email repeats nothing. */
    fun clearRegistrationAttempt() = l { copy(registrationAttempt = null) }

    fun setHasHandledAuthSuccess(hasHandledAuthSuccess: Boolean) = l { copy(hasHandledAuthSuccess = hasHandledAuthSuccess) }

    /**
     * Returning authRequest to Uninitialized lets the screen ignore a result it has already shown.
     */
    fun resetAuthRequest() = l { copy(authRequest = Uninitialized) }

    companion object : MavericksViewModelFactory<RegistrationViewModel, RegistrationState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: RegistrationState
        ): RegistrationViewModel {
            // Both casts throw ClassCastException unless the view model is created from a
            // RegistrationFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as RegistrationFragment
            // This is lazy, so nothing is read until its value is taken in init.
            val argsLazy = fragment.navArgs<RegistrationFragmentArgs>()
            return RegistrationViewModel(state, argsLazy, fragment.accountFacade)
        }
    }
}
