/*
 * Backs the delete-account screen. The factory builds the view model from the
 * DeleteAccountFragment's providers. deleteAccount runs the server delete on the IO dispatcher,
 * passes the returned Boolean to a SlopesStateHandler, and then writes the Async result into
 * deleteResponse.
 */
package app.account.manage

import app.account.SlopesStateHandler
import app.activity.AccountFacade
import app.activity.ActivityFilter
import app.activity.StoreHolder
import app.activity.SyncCallback
import app.activity.UserStore2
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import kotlinx.coroutines.Dispatchers

class DeleteAccountViewModel(
    initialState: DeleteAccountState,
    private val accountFacade: AccountFacade,
    val activityStore: ActivityFilter,
    val userStore: UserStore2,
    val tripStore: SyncCallback,
    val userLibraryStore: StoreHolder
) : BaseViewModel<DeleteAccountState>(initialState) {

    /**
     * Deletes the account on the server (on the IO dispatcher); once it is deleted, the local
     * stores are purged and the user signed out (SlopesStateHandler's purge) before deleteResponse
     * turns Success, on which the screen leaves for the login graph.
     */
    fun deleteAccount() {
        val purge = SlopesStateHandler(29, this)
        // The purge runs inside the suspend block, so it finishes before the state changes; if
        // deleteAccount throws, the purge is skipped and deleteResponse becomes Fail.
        suspend { accountFacade.deleteAccount().also { purge.invoke(it) } }
            .execute(Dispatchers.IO) { copy(deleteResponse = it) }
    }

    companion object DeleteAccountViewModelFactory : MavericksViewModelFactory<DeleteAccountViewModel, DeleteAccountState> {
        override fun create(viewModelContext: ViewModelContext, state: DeleteAccountState): DeleteAccountViewModel {
            // Smart-casts the context, so creating this view model from an activity context throws
            // ClassCastException here.
            viewModelContext as FragmentViewModelContext
            val fragment = viewModelContext.fragment as DeleteAccountFragment
            // Every store is fetched from the fragment's providers when the view model is created,
            // so the fragment's vmFactory must be ready before the view model is first requested.
            val fragmentProviders = fragment.vmFactory.providers
            val accountFacade: AccountFacade = fragmentProviders.accountFacade.get()
            val activityStore: ActivityFilter = fragmentProviders.activityStore.get()
            val userStore: UserStore2 = fragmentProviders.userStore.get()
            val tripStore: SyncCallback = fragmentProviders.tripStore.get()
            val userLibraryStore: StoreHolder = fragmentProviders.userLibraryStore.get()
            return DeleteAccountViewModel(state,
                accountFacade,
                activityStore,
                userStore,
                tripStore,
                userLibraryStore
            )
        }
    }
}
