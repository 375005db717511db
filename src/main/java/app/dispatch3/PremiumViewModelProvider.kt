package app.dispatch3

import app.activity.AccountFacade
import app.activity.UserStore2
import app.billing.PurchaseManager
import app.dispatch.MultipleResults
import app.feedback.PassStatusManager
import app.util7.ResourceStrings
import javax.inject.Provider

/**
 * Injected into the premium upsell sheet as its vmFactory: the five suppliers the injector passes,
 * by the names the upsell view model reads them ([dependencies]).
 */
class PremiumViewModelProvider(holder: MultipleResults) {
    val dependencies = PremiumUpsellDependencies(holder)
}

/**
 * The upsell view model's suppliers in its constructor order: user store, billing (purchase)
 * manager, access controller (pass status), account facade and string resources.
 */
@Suppress("UNCHECKED_CAST")
class PremiumUpsellDependencies(holder: MultipleResults) {
    val userStoreProvider: Provider<UserStore2> = holder.first as Provider<UserStore2>
    val billingManagerProvider: Provider<PurchaseManager> = holder.second as Provider<PurchaseManager>
    val accessControllerProvider: Provider<PassStatusManager> = holder.third as Provider<PassStatusManager>
    val accountFacadeProvider: Provider<AccountFacade> = holder.fourth as Provider<AccountFacade>
    val stringResourcesProvider: Provider<ResourceStrings> = holder.fifth as Provider<ResourceStrings>
}
