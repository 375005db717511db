package account

import app.activity.AccountFacade
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Loading
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment

class ChangePasswordViewModel(
        initialState: ChangePasswordState,
        val accountFacade: AccountFacade
) : BaseViewModel<ChangePasswordState>(initialState) {

    /**
     * Sets the account's password to [password] when [currentPassword] is the account's present one;
     * changePasswordResponse follows the request. A tap while a request is running starts no second one.
     */
    fun submitPassword(password: String, currentPassword: String) = withState { state ->
        if (state.changePasswordResponse is Loading) return@withState
        suspend { accountFacade.changePassword(password, currentPassword) }.execute { copy(changePasswordResponse = it) }
    }

    companion object Factory : MavericksViewModelFactory<ChangePasswordViewModel, ChangePasswordState> {
        override fun create(viewModelContext: ViewModelContext, state: ChangePasswordState): ChangePasswordViewModel {
            // This factory requires a fragment context holding a ChangePasswordFragment; anything
            // else throws ClassCastException.
            val f = (viewModelContext as FragmentViewModelContext).fragment as ChangePasswordFragment
            val accountFacade = f.vmFactory.source.accountFacade.get()
            return ChangePasswordViewModel(state, accountFacade)
        }
    }
}
