/*
 * Backs the premium upsell screen, which Mavericks builds through the host PremiumUpsellActivity's
 * vmFactory. On construction it subscribes to billing products and to a selector-mapped user
 * stream, handing each to a ScreenViewModelObserver. It then seeds state from the current access
 * snapshot.
 */
package app.premium

import app.access.AccessController
import app.billing3.BillingManager
import app.flow.suspend.BaseViewModel
import app.onboarding.Selectors
import app.activity2.AccountFacade
import app.activity2.UserStore
import app.util.StringResources
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class ScreenViewModel(
    initialState: PremiumUpsellState,
    userStore: UserStore,
    private val billingManager: BillingManager,
    private val accessController: AccessController,
    private val accountFacade: AccountFacade,
    private val stringResources: StringResources
) : BaseViewModel<PremiumUpsellState>(initialState) {

    companion object : MavericksViewModelFactory<ScreenViewModel, PremiumUpsellState> {

        override fun create(viewModelContext: ViewModelContext, state: PremiumUpsellState): ScreenViewModel {
            // Works only when the view model is asked for from an activity context hosted by
            // PremiumUpsellActivity, since both casts throw otherwise.
            val vmFactory = (viewModelContext as ActivityViewModelContext)
                .activity<PremiumUpsellActivity>()
                .vmFactory
            return vmFactory.create(state)
        }
    }

    init {
        addDisposable(billingManager.products.subscribe(ScreenViewModelObserver(this, 0)))
        addDisposable(userStore.user.map(Selectors(28)).subscribe(ScreenViewModelObserver(this, 1)))
        // The access snapshot is read once, here; reducer type 0 copies its purchase and
        // subscription flags in.
        setState(StateReducer2(accessController.accessState(), 0))
    }
}
