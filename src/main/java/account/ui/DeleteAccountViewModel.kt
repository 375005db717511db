/*
 * A Mavericks view model for account deletion, whose state tracks one Async deletion result. Its
 * companion factory builds it only inside a DeleteAccountFragment, taking the account facade and
 * the activity, user and trip stores from that fragment's vmFactory providers. The view model
 * itself adds nothing beyond BaseViewModel.
 */
package account.ui

import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import app.activity2.AccountFacade
import app.activity2.ActivityStore
import app.activity2.TripStore
import app.activity2.UserStore

class DeleteAccountViewModel(
    initialState: DeleteAccountState,
    val accountFacade: AccountFacade,
    val activityStore: ActivityStore,
    val userStore: UserStore,
    val tripStore: TripStore,
) : BaseViewModel<DeleteAccountState>(initialState) {

    companion object Factory : MavericksViewModelFactory<DeleteAccountViewModel, DeleteAccountState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: DeleteAccountState
        ): DeleteAccountViewModel {
            // The cast throws ClassCastException unless the view model is scoped to a
            // DeleteAccountFragment, for example when it is requested with an activity scope.
            val vmFactory = ((viewModelContext as FragmentViewModelContext).fragment as DeleteAccountFragment).vmFactory
            val accountRepository = vmFactory.delegateFactory.accountFacadeProvider.get() as AccountFacade
            val activityRepository = vmFactory.delegateFactory.activityStoreProvider.get() as ActivityStore
            val userRepository = vmFactory.delegateFactory.userStoreProvider.get() as UserStore
            val tripRepository = vmFactory.delegateFactory.tripStoreProvider.get() as TripStore

            return DeleteAccountViewModel(
                state,
                accountRepository,
                activityRepository,
                userRepository,
                tripRepository
            )
        }

        /**
         * Returning null leaves Mavericks to build the starting state itself, which here gives
         * deleteResponse its Uninitialized default.
         */
        override fun initialState(viewModelContext: ViewModelContext): DeleteAccountState? {
            return null
        }
    }
}
