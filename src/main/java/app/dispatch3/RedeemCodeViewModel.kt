package app.dispatch3

import app.activity.AccountFacade
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import flows.asyncFlow
import kotlinx.coroutines.Dispatchers

class RedeemCodeViewModel(
    initialState: RedeemCodeState,
    private val accountFacade: AccountFacade
) : MavericksViewModel<RedeemCodeState>(initialState) {

    companion object Factory : MavericksViewModelFactory<RedeemCodeViewModel, RedeemCodeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: RedeemCodeState
        ): RedeemCodeViewModel {
            // The cast throws unless a fragment context is used, and fragment<RedeemCodeDialog>()
            // requires that dialog as host.
            with(viewModelContext as FragmentViewModelContext) {
                return fragment<RedeemCodeDialog>().vmFactory.run {
                    RedeemCodeViewModel(
                        initialState = state,
                        accountFacade = delegateFactory.accountFacadeProvider.get()
                    )
                }
            }
        }
    }

    init {
        // Runs once per view model instance on the IO dispatcher: the code behind the link is
        // looked up (redeeming waits for the sheet's button); execute moves codeResponse through
        // Loading to Success or Fail.
        asyncFlow(Dispatchers.IO) {
            accountFacade.resolveVoucher(initialState.url)
        }.execute { copy(codeResponse = it) }
    }

    /** Redeems the code the link holds; the answer lands in redeemResponse. */
    fun redeem() = withState { state ->
        asyncFlow(Dispatchers.IO) {
            accountFacade.redeemVoucher(state.url)
        }.execute { copy(redeemResponse = it) }
    }
}
