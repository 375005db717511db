package account.ui

import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import app.settings.ListenerAdapter
import app.activity2.AccountFacade
import app.activity2.UserStore
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory

class ManageAccountViewModel (
    initialState: ManageAccountState,
    val userStore: UserStore,
    val accountFacade: AccountFacade
) : BaseViewModel<ManageAccountState>(initialState) {

    init {
        // This store subscription has no filter, unlike the one in the edit profile view model; it
        // is disposed on clear so the cleared view model is not updated.
        disposeOnClear(userStore.changes
            .subscribe(ListenerAdapter(ManageAccountStateMapper(this, 0), 8)))
        // Fills the state from the store right away so it does not stay at the default false until
        // an event arrives.
        setState(ManageAccountStateMapper(this, 1) as ManageAccountState.() -> ManageAccountState)
    }

    /** Logs the user out; the store's change brings the account screens back signed out. */
    fun logout() = userStore.logout()

    companion object Factory :
        MavericksViewModelFactory<ManageAccountViewModel, ManageAccountState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ManageAccountState
        ): ManageAccountViewModel {
            // The factory assumes a fragment context hosted by ManageAccountFragment; any other
            // host throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as ManageAccountFragment
            val fallbackDetector = fragment.vmFactory.providers
            val userStore = fallbackDetector.userStoreProvider.get() as UserStore
            val accountFacade = fallbackDetector.accountFacadeProvider.get() as AccountFacade
            return ManageAccountViewModel(
                state, userStore,
                accountFacade)
        }
    }
}
