/*
 * Builds and maintains the account screen state by listening to user, billing, merch and
 * notification sources. The companion factory pulls each dependency from the hosting
 * AccountFragment's providers. The init block subscribes to each source and writes the results
 * into AccountState with setState. Subscriptions are registered with disposeOnClear so they end
 * when the view model is cleared.
 */
package account.state

import app.activity2.AccountFacade
import app.activity2.NotificationActions
import app.activity2.NotificationRepository
import app.activity2.UserStore
import app.activity2.UserStore2
import app.billing3.BillingManager
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.merch.MerchManager
import app.merch.MerchManager2
import app.passes.PassManager
import com.zalmetix.slopes.ui.account.AccountFragment

class AccountViewModel(
    initialState: AccountState,
    billingManager: BillingManager,
    merchManager: MerchManager,
    notificationStore: NotificationActions,
    userStore: UserStore,
    accessController: PassManager,
    accountFacade: AccountFacade
) : BaseViewModel<AccountState>(initialState) {

    companion object AccountViewModelFactory : MavericksViewModelFactory<AccountViewModel, AccountState> {
        override fun initialState(
            viewModelContext: ViewModelContext
        ): AccountState? {
            // Returning null lets Mavericks build the initial state itself, here from
            // AccountState's defaults.
            return null
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: AccountState
        ): AccountViewModel {
            // Assumes the view model is always created from an AccountFragment; any other host
            // fails these casts with a ClassCastException.
            val component = ((viewModelContext as FragmentViewModelContext).fragment as AccountFragment).vmFactory.providers
            return AccountViewModel(
                state,
                component.billingManagerProvider.get() as BillingManager,
                component.merchManagerProvider.get() as MerchManager,
                component.notificationStoreProvider.get() as NotificationActions,
                component.userStoreProvider.get() as UserStore,
                component.accessControllerProvider.get() as PassManager,
                component.accountFacadeProvider.get() as AccountFacade
            )
        }
    }

    private val userStore: UserStore = userStore
    private val accessController: PassManager = accessController
    private val accountFacade: AccountFacade = accountFacade

    init {
        val userSubject = (userStore as UserStore2).userSubject
        // The emitted user value is discarded. Each emission only triggers a rebuild from the
        // current pass status, so user and passStatus are always written together.
        disposeOnClear(
            userSubject
                .map { Unit }
                .subscribe {
                    // Rebuild the displayed user whenever the stored user changes
                    val currentStatus = accessController.getPassStatus()
                    val currentUser = (userStore as UserStore2).buildState(currentStatus)
                    setState { copy(user = currentUser, passStatus = currentStatus.status) }
                }
        )
        // This first read runs outside the subscription so the state is filled even before
        // userSubject emits.
        val passStatus = accessController.getPassStatus()
        val state = (userStore as UserStore2).buildState(passStatus)
        setState { copy(user = state, passStatus = passStatus.status) }
        disposeOnClear(
            billingManager.productDetailsSubject
                .subscribe { product -> setState { copy(subscriptionProduct = product) } }
        )
        // Merch availability and the unread notification count feed two badge flags. The count
        // becomes true when above zero, so 3 gives true and 0 gives false. The notification flow
        // goes through setOnEach rather than disposeOnClear.
        disposeOnClear(
            (merchManager as MerchManager2).unlockedSubject
                .subscribe { available -> setState { copy(newMerchAvailable = available) } }
        )
        (notificationStore as NotificationRepository).observeUnreadCount()
            .setOnEach { count -> copy(hasUnreadNotifications = count > 0) }
    }
}
