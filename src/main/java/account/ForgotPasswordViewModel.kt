/*
 * Drives the forgot-password screen. The fragment calls submitEmail, which sends the reset request
 * through the account facade and writes each stage of it, with the address used, into
 * ForgotPasswordState.
 */
package account

import M2.g
import app.activity.AccountFacade
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment

class ForgotPasswordViewModel(
  initialState: ForgotPasswordState,
  private val accountFacade: AccountFacade
) : g<ForgotPasswordState>(initialState) {

  companion object : MavericksViewModelFactory<ForgotPasswordViewModel, ForgotPasswordState> {

    /**
     * Calling super and then returning null leaves Mavericks to build the state itself. That works
     * because every ForgotPasswordState field has a default.
     */
    override fun initialState(viewModelContext: ViewModelContext): ForgotPasswordState? {
      super.initialState(viewModelContext)
      return null
    }

    override fun create(viewModelContext: ViewModelContext, state: ForgotPasswordState): ForgotPasswordViewModel {
      // Only a ForgotPasswordFragment host is supported: any other context or fragment type fails
      // these casts with a ClassCastException.
      val myFragment = (viewModelContext as FragmentViewModelContext).fragment as ForgotPasswordFragment
      return ForgotPasswordViewModel(
        state, accountFacade = myFragment.vmFactory.delegateFactory.accountFacadeProvider.get()
      )
    }
  }

  /**
   * Asks the server to mail a password reset link to [email]; resetRequest follows the request. A
   * tap while a request is running starts no second one.
   */
  fun submitEmail(email: String) = withState { state ->
    if (state.resetRequest is Loading) return@withState
    // email is written on every update, so after a failed request it still holds the address that
    // was tried.
    suspend { accountFacade.requestPasswordReset(email) }.execute { copy(resetRequest = it, email = email) }
  }
}
