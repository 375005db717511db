package account

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.AccountFacade
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment

/**
 * Resets the password with the link's token, then signs in with the new password.
 */
class ResetPasswordViewModel(
    initialState: ResetPasswordState,
    argsLazy: NavArgsLazy<ResetPasswordFragmentArgs>,
    private val accountFacade: AccountFacade
) : BaseViewModel<ResetPasswordState>(initialState) {

    /**
     * Reading argsLazy here forces the arguments at construction, so a missing token fails
     * immediately.
     */
    val token = argsLazy.value.token

    /** Sends the new [password] for [email] with the link's token; a running request is not repeated. */
    fun resetPassword(email: String, password: String) = withState { state ->
        if (state.resetPasswordResult is Loading || state.loginResult is Loading) return@withState
        suspend { accountFacade.resetPassword(email, password, token) }.execute { result ->
            if (result.invoke() == true) {
                copy(resetPasswordResult = result, successEmail = email, successPassword = password)
            } else {
                copy(resetPasswordResult = result)
            }
        }
    }

    /** Signs in with the email and password of the successful reset; does nothing before one. */
    fun loginAfterReset() = withState { state ->
        if (state.successEmail.isEmpty() || state.successPassword.isEmpty() || state.loginResult !is Uninitialized) return@withState
        suspend { accountFacade.login(state.successEmail, state.successPassword) }.execute { copy(loginResult = it) }
    }

    /** Forgets a handled failure so the form can be sent again. */
    fun clearFailures() = setState {
        copy(
            resetPasswordResult = if (resetPasswordResult is com.airbnb.mvrx.Fail) Uninitialized else resetPasswordResult,
            loginResult = if (loginResult is com.airbnb.mvrx.Fail) Uninitialized else loginResult,
        )
    }

    companion object : MavericksViewModelFactory<ResetPasswordViewModel, ResetPasswordState> {
        override fun create(viewModelContext: ViewModelContext, state: ResetPasswordState): ResetPasswordViewModel {
            // The casts assume a ResetPasswordFragment host; any other host throws
            // ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as ResetPasswordFragment
            return ResetPasswordViewModel(state, fragment.navArgs(), fragment.accountFacade)
        }
    }
}
