package account

import app.activity.AccountFacade
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory

class TermsViewModel(
        initialState: TermsState,
        val accountFacade: AccountFacade
) : BaseViewModel<TermsState>(initialState) {
    /** The terms were accepted after a Google sign-in that has no account yet: that account is registered. */
    fun signupWithGoogle(idToken: String) {
        suspend { accountFacade.registerWithGoogle(idToken, false) }.execute { copy(authRequest = it) }
    }

    /** The dialog opens only after a Google sign-in; without its token there is nothing to register. */
    fun signupEasy() = setState { copy(authRequest = com.airbnb.mvrx.Fail<Any>(IllegalStateException("No Google sign-in to register"))) }

    companion object Factory : MavericksViewModelFactory<TermsViewModel, TermsState> {
        override fun create(viewModelContext: ViewModelContext, state: TermsState): TermsViewModel {
            // This only works for a TermsDialogFragment; any other context or fragment throws
            // ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as TermsDialogFragment
            // vmFactory must already be set on the fragment, or the lateinit read throws.
            val accountFacade = fragment.vmFactory.source.accountFacade.get()
            return TermsViewModel(state, accountFacade)
        }
    }
}
