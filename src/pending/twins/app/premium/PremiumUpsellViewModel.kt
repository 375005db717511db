/*
 * A view model over ClaimPassState that starts a background task on the IO dispatcher as soon as
 * it is built. A Mavericks factory builds it, taking the AccountFacade from the hosting
 * ClaimPassFragment's view-model factory.
 */
package app.premium

import app.activity2.AccountFacade
import app.factory.BackgroundTaskLambda
import app.factory.CoroutineAsync
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.resort.ResortUpdateReducer
import kotlinx.coroutines.Dispatchers

class PremiumUpsellViewModel(
    initialState: ClaimPassState,
    val accountFacade: AccountFacade
) : BaseViewModel<ClaimPassState>(initialState) {

    init {
        // Starting in init means each new instance runs the task once. The result is folded into
        // state by ResortUpdateReducer(17).
        execute(
            CoroutineAsync.of<Any?>(Dispatchers.IO, BackgroundTaskLambda(this, initialState, null, 19)),
            ResortUpdateReducer(17)
        )
    }

    companion object Factory: MavericksViewModelFactory<PremiumUpsellViewModel, ClaimPassState> {
        override fun create(viewModelContext: ViewModelContext, state: ClaimPassState): PremiumUpsellViewModel {
            // The cast assumes the view model is created for a fragment, and that fragment must be
            // a ClaimPassFragment. The provider is queried on every creation.
            val accountFacade = (viewModelContext as FragmentViewModelContext).fragment<ClaimPassFragment>()
                .vmFactory.delegateFactory.accountFacadeProvider.get()
            return PremiumUpsellViewModel(state, accountFacade)
        }
    }
}
