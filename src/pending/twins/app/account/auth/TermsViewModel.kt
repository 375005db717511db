/*
 * Creates a Mavericks view model for TermsState, taking its AccountFacade from the hosting
 * fragment's vmFactory providers when Mavericks calls the companion factory.
 */
package app.account.auth

import app.activity2.AccountFacade
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory

class TermsViewModel(
    initialState: TermsState,
    val accountFacade: AccountFacade,
) : BaseViewModel<TermsState>(initialState) {

    companion object : MavericksViewModelFactory<TermsViewModel, TermsState> {
        override fun create(viewModelContext: ViewModelContext, state: TermsState): TermsViewModel {
            // Valid only when hosted by a TermsDialogFragment; any other context or fragment
            // throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as TermsDialogFragment
            // The fragment's vmFactory must already be set when Mavericks calls create, since it
            // is read here to reach the provider.
            return TermsViewModel(state, fragment.vmFactory.providers.accountFacadeProvider.get())
        }
    }
}
