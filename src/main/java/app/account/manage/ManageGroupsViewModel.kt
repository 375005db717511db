/*
 * Loads the user's groups as soon as the view model is built and keeps the Async result in
 * groupsResponse. The factory takes the AccountFacade from ManageGroupsFragment's handler
 * provider.
 */
package app.account.manage

import app.activity.AccountFacade
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.coroutines.suspendSource
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import kotlinx.coroutines.Dispatchers

class ManageGroupsViewModel(
    initialState: ManageGroupsState,
    val accountFacade: AccountFacade
) : BaseViewModel<ManageGroupsState>(initialState) {

    /**
     * Loading here means the screen needs no call of its own to fill the list.
     */
    init {
        loadGroups()
    }

    /** Loads the groups again (after a leave, through ManageGroupsCallback kind 0). */
    fun loadGroups() {
        // Load the connected groups on the IO dispatcher and keep the result in the state
        suspendSource(Dispatchers.IO) {
            accountFacade.getGroups()
        }.execute {
            copy(groupsResponse = it)
        }
    }

    companion object ManageGroupsViewModelFactory : MavericksViewModelFactory<ManageGroupsViewModel, ManageGroupsState> {
        override fun create(viewModelContext: ViewModelContext, state: ManageGroupsState): ManageGroupsViewModel {
            // Throws ClassCastException unless the view model is created from a
            // ManageGroupsFragment.
            val f = (viewModelContext as FragmentViewModelContext).fragment as ManageGroupsFragment
            // The provider's value is cast to AccountFacade, so any other type throws at creation.
            return ManageGroupsViewModel(state,
                    f.vmFactory.handler.provider.get() as AccountFacade)
        }
    }
}
