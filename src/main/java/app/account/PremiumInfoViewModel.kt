/*
 * Feeds PremiumInfoState from the user store, the access controller and billing product details,
 * and loads the web billing dashboard on request. The user and product subscriptions update state
 * on each emission and are handed to disposeOnClear; the access state is read once at
 * construction. The dashboard call runs on the IO dispatcher, and the !! turns a null link into a
 * NullPointerException that execute records as a failed request. The Factory builds the view model
 * from the hosting PremiumInfoFragment's providers.
 */
package app.account

import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.billing.PurchaseManager
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.bridge2.ViewModelUtils
import app.feedback.PassStatusManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.zalmetix.slopes.ui.account.PremiumInfoFragment

class PremiumInfoViewModel(
    initialState: PremiumInfoState,
    userStore: UserStore2,
    billingManager: PurchaseManager,
    private val accessController: PassStatusManager,
    private val accountFacade: AccountFacade
) : BaseViewModel<PremiumInfoState>(initialState) {

    init {
        // The cast to UserStore throws ClassCastException if the injected store is not one; each
        // emitted user replaces state.user.
        val userSubscription = (userStore as UserStore).mutex.subscribe { user ->
            dispatch { state -> state.copy(user = user) }
        }
        disposeOnClear(userSubscription)

        // The whole access state is stored once, unlike AccountViewModel, which keeps only its
        // pass status.
        accessController.accessState().let {
            dispatch { state -> state.copy(accessState = it) }
        }

        // The family purchase offers the household pass; it stays null until the store has it.
        val productSubscription = billingManager.productDetailsSubject.subscribe { products ->
            dispatch { state ->
                state.copy(familySubscriptionProduct = products[PurchaseManager.SUBSCRIPTION_PRODUCT_IDS[1]])
            }
        }
        disposeOnClear(productSubscription)
    }

    /** Asks for the web subscription's billing dashboard link; it lands in webBillingDashboard, which the screen opens. */
    fun loadWebBillingDashboard() = execute(flow { emit(accountFacade.getManageStripeDashboard()!!) }.flowOn(Dispatchers.IO)) { state, dashboard ->
        state.copy(webBillingDashboard = dashboard)
    }

    companion object Factory : MavericksViewModelFactory<PremiumInfoViewModel, PremiumInfoState> {
        override fun initialState(viewModelContext: ViewModelContext): PremiumInfoState? {
            // Returning null after ViewModelUtils.unsupportedInitialState leaves building the
            // initial state to Mavericks.
            ViewModelUtils.unsupportedInitialState(viewModelContext)
            return null
        }

        override fun create(viewModelContext: ViewModelContext, state: PremiumInfoState): PremiumInfoViewModel {
            // Both casts throw ClassCastException unless the view model is requested from a
            // PremiumInfoFragment, whose vmFactory delegate supplies each dependency.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as PremiumInfoFragment
            return with (fragment.vmFactory.delegateFactory) {
                PremiumInfoViewModel(
                    state,
                    userStoreProvider.get() as UserStore2,
                    billingManagerProvider.get() as PurchaseManager,
                    accessControllerProvider.get() as PassStatusManager,
                    accountFacadeProvider.get() as AccountFacade)
            }
        }
    }
}
