/*
 * Builds the change-password view model with the account facade taken from the hosting fragment's
 * providers. It adds no behaviour of its own beyond its base class.
 */
package app.account.auth

import app.activity2.AccountFacade
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment

class ChangePasswordViewModel(
    initialState: ChangePasswordState,
    val accountFacade: AccountFacade,
) : BaseViewModel<ChangePasswordState>(initialState) {
    companion object : MavericksViewModelFactory<ChangePasswordViewModel, ChangePasswordState> {
        override fun create(viewModelContext: ViewModelContext, state: ChangePasswordState): ChangePasswordViewModel {
            // Throws ClassCastException unless the view model is requested from a
            // ChangePasswordFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as ChangePasswordFragment
            val deps = fragment.vmFactory
            return ChangePasswordViewModel(state, deps.providers.accountFacadeProvider.get())
        }
    }
}
