/*
 * Keeps the premium info screen state in step with whether the user holds a pass and with the
 * subscription product from billing. The companion factory takes its dependencies from the hosting
 * PremiumInfoFragment's providers. The init block subscribes to user changes and product details
 * with disposeOnClear, so the subscriptions end with the view model.
 */
package account.state

import app.activity2.AccountFacade
import app.activity2.UserStore
import app.activity2.UserStore2
import app.billing3.BillingManager
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.passes.PassManager
import com.zalmetix.slopes.ui.account.PremiumInfoFragment

class PremiumInfoViewModel(
    initialState: PremiumInfoState,
    userStore: UserStore,
    billingManager: BillingManager,
    accessController: PassManager,
    accountFacade: AccountFacade
) : BaseViewModel<PremiumInfoState>(initialState) {

    companion object PremiumInfoViewModelFactory : MavericksViewModelFactory<PremiumInfoViewModel, PremiumInfoState> {
        override fun initialState(
            viewModelContext: ViewModelContext
        ): PremiumInfoState? {
            // Null lets Mavericks create the initial PremiumInfoState on its own.
            return null
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: PremiumInfoState
        ): PremiumInfoViewModel {
            // Both casts require a PremiumInfoFragment host; any other host throws
            // ClassCastException.
            val component = ((viewModelContext as FragmentViewModelContext).fragment as PremiumInfoFragment).vmFactory.providers
            return PremiumInfoViewModel(
                state,
                component.userStoreProvider.get() as UserStore,
                component.billingManagerProvider.get() as BillingManager,
                component.accessControllerProvider.get() as PassManager,
                component.accountFacadeProvider.get() as AccountFacade
            )
        }
    }

    private val accessController: PassManager = accessController
    private val accountFacade: AccountFacade = accountFacade

    init {
        disposeOnClear(
            (userStore as UserStore2).userSubject
                .subscribe {
                    // Each user emission rechecks pass status, since the emitted user value itself
                    // is not used.
                    setState { copy(hasPremiumPass = accessController.getPassStatus().hasPass) }
                }
        )
        // Sets hasPremiumPass once up front so it is correct before userSubject first emits.
        val passStatus = accessController.getPassStatus()
        setState { copy(hasPremiumPass = passStatus.hasPass) }
        disposeOnClear(
            billingManager.productDetailsSubject
                .subscribe { product -> setState { copy(subscriptionProduct = product) } }
        )
    }
}
