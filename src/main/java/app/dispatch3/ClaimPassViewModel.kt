/*
 * View model behind the claim-pass sheet: on creation it looks up the claim for the link, and
 * accept() claims the pass. Each result is stored in the state as an Async.
 */
package app.dispatch3

import app.activity.AccountFacade
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import flows.asyncFlow
import kotlinx.coroutines.Dispatchers

class ClaimPassViewModel(
    initialState: ClaimPassState,
    private val accountFacade: AccountFacade
) : MavericksViewModel<ClaimPassState>(initialState) {

    companion object Factory : MavericksViewModelFactory<ClaimPassViewModel, ClaimPassState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ClaimPassState
        ): ClaimPassViewModel {
            // Because of these casts, this view model can only be created in fragment scope, from
            // a ClaimPassDialog whose vmFactory is already set.
            with(viewModelContext as FragmentViewModelContext) {
                return fragment<ClaimPassDialog>().vmFactory.run {
                    ClaimPassViewModel(
                        initialState = state,
                        accountFacade = delegateFactory.accountFacadeProvider.get()
                    )
                }
            }
        }
    }

    init {
        // Runs once per instance on the IO dispatcher; execute sets claimResponse to Loading, then
        // to Success or Fail.
        asyncFlow(Dispatchers.IO) {
            accountFacade.resolveClaim(initialState.url)
        }.execute { copy(claimResponse = it) }
    }

    /** Claims the pass the link offers; the answer lands in acceptResponse. */
    fun accept() = withState { state ->
        asyncFlow(Dispatchers.IO) {
            accountFacade.claimPass(state.url)
        }.execute { copy(acceptResponse = it) }
    }
}
