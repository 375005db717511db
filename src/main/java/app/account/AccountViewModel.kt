/*
 * Keeps AccountState in step with app services: at construction it subscribes to the user store,
 * billing product details and the merch flag, dispatching each emission as a state copy, and maps
 * the unread notification count to hasUnreadNotifications (3 gives true, 0 gives false). Pass
 * status and trial eligibility are read once. The companion Factory builds it from the hosting
 * AccountFragment's providers.
 */
package app.account

import android.content.Context
import android.widget.Toast
import app.activity.AccountFacade
import com.zalmetix.slopes.R
import kotlinx.coroutines.launch
import app.activity.NotificationSink
import app.activity.NotificationStore
import app.activity.UserStore
import app.activity.UserStore2
import app.billing.PurchaseManager
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.bridge2.ViewModelUtils
import app.feedback.PassStatusManager
import app.merch.MerchManager
import com.zalmetix.slopes.ui.account.AccountFragment

class AccountViewModel(
    initialState: AccountState,
    billingManager: PurchaseManager,
    merchManager: MerchManager,
    notificationStore: NotificationSink,
    private val userStore: UserStore2,
    private val accessController: PassStatusManager,
    val accountFacade: AccountFacade
) : BaseViewModel<AccountState>(initialState) {

    init {
        // The cast to UserStore throws ClassCastException if the injected UserStore2 is not one;
        // every user the mutex emits replaces state.user.
        val userSubscription = (userStore as UserStore).mutex
            .subscribe { user ->
                dispatch { state -> state.copy(user = user) }
            }
        disposeOnClear(userSubscription)

        // Read once, not observed: later changes to pass status or trial eligibility do not reach
        // this state, while the user it sets can still be replaced by the subscription above.
        accessController.accessState().let {
            val user = userStore.userInfo(it)
            dispatch { state ->
                state.copy(
                    user = user,
                    passStatus = it.passStatus,
                    isEligibleForTrial = accessController.userIsEligibleForTrial())
            }
        }

        val productSubscription = billingManager.productDetailsSubject.subscribe { products ->
            val product = products["com.zalmetix.slopes.seasonpass"]
            dispatch { state -> state.copy(subscriptionProduct = product) }
        }
        disposeOnClear(productSubscription)

        val merchSubscription = merchManager.hasMerchSubject.subscribe { hasMerch ->
            dispatch {state ->
                state.copy(newMerchAvailable = hasMerch)
            }
        }
        disposeOnClear(merchSubscription)

        (notificationStore as NotificationStore).getUnreadCount().setOnEach { count ->
            copy(hasUnreadNotifications = count > 0)
        }
    }

    /**
     * The account menu's offline-mode item: a checked item (offline) turns backup sync back on, an
     * unchecked one turns it off; [context] (given only then) shows that the change was made.
     */
    fun disconnect(isChecked: Boolean, context: Context?) {
        // The toast is shown only after setSyncEnabled returns, with the same string for either
        // value of isChecked.
        viewModelScope.launch {
            accountFacade.setSyncEnabled(isChecked)
            context?.let { Toast.makeText(it, R.string.account_offline_mode_on, Toast.LENGTH_SHORT).show() }
        }
    }

    companion object Factory : MavericksViewModelFactory<AccountViewModel, AccountState> {
        override fun initialState(viewModelContext: ViewModelContext): AccountState? {
            // Returning null after ViewModelUtils.unsupportedInitialState leaves the initial state
            // to Mavericks, which AccountState's all-default constructor allows.
            ViewModelUtils.unsupportedInitialState(viewModelContext)
            return null
        }

        override fun create(viewModelContext: ViewModelContext, state: AccountState): AccountViewModel {
            // Both casts throw ClassCastException unless the view model is requested from an
            // AccountFragment, whose vmFactory delegate supplies each dependency through a
            // provider.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as AccountFragment
            return with (fragment.vmFactory.delegateFactory) {
                AccountViewModel(
                    state,
                    billingManagerProvider.get() as PurchaseManager,
                    merchManagerProvider.get() as MerchManager,
                    notificationStoreProvider.get() as NotificationSink,
                    userStoreProvider.get() as UserStore2,
                    accessControllerProvider.get() as PassStatusManager,
                    accountFacadeProvider.get() as AccountFacade)
            }
        }
    }
}
