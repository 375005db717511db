/*
 * View model for the password-reset screen. Mavericks builds it through the companion factory,
 * which hands off to the owning fragment's vmFactory, so that factory has to supply the
 * AccountFacade.
 */
package app.account.auth

import app.activity2.AccountFacade
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment

class ForgotPasswordViewModel(
    initialState: ForgotPasswordState,
    private val accountFacade: AccountFacade
) : BaseViewModel<ForgotPasswordState>(initialState) {
    companion object : MavericksViewModelFactory<ForgotPasswordViewModel, ForgotPasswordState> {
        override fun create(viewModelContext: ViewModelContext, state: ForgotPasswordState): ForgotPasswordViewModel {
            // Throws ClassCastException if the view model is created outside a fragment context.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<ForgotPasswordFragment>()
            return fragment.vmFactory.create(state)
        }
    }
}
