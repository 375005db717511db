/*
 * Fetches the account's groups for a Mavericks screen. SideEffectCoroutine variant 0 casts
 * accountFacade to AccountRepositoryImpl and calls getGroups, and execute hands the resulting
 * Async to GarminSettingsReducer(16) for ManageGroupsState. The companion factory builds the view
 * model only inside a ManageGroupsFragment. Its initialState returns null, so Mavericks builds the
 * starting state itself.
 */
package account.ui

import app.factory.CoroutineAsync
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.settings.GarminSettingsReducer
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import kotlinx.coroutines.Dispatchers
import app.activity2.AccountFacade

class ManageGroupsViewModel(
    initialState: ManageGroupsState,
    val accountFacade: AccountFacade,
) : BaseViewModel<ManageGroupsState>(initialState) {

    /**
     * accountFacade is a primary-constructor property, so it is already set when this block reads
     * it through SideEffectCoroutine.
     */
    init {
        // Loads the groups on the IO dispatcher as soon as the view model exists
        execute(CoroutineAsync.suspendFlow(Dispatchers.IO, SideEffectCoroutine(this, 0)), GarminSettingsReducer(16))
    }

    companion object Factory : MavericksViewModelFactory<ManageGroupsViewModel, ManageGroupsState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ManageGroupsState
        ): ManageGroupsViewModel {
            val vmFactory = ((viewModelContext as FragmentViewModelContext).fragment as ManageGroupsFragment).vmFactory
            val accountRepository = vmFactory.delegateFactory.accountFacadeProvider.get() as AccountFacade

            return ManageGroupsViewModel(
                state,
                accountRepository
            )
        }

        override fun initialState(viewModelContext: ViewModelContext): ManageGroupsState? {
            return null
        }
    }
}
