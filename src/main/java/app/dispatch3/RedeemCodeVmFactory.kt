package app.dispatch3

import app.activity.AccountFacade
import app.filter.ProviderHolder
import javax.inject.Provider

/**
 * The redeem-code dialog's vmFactory (FragmentInjectorFactory2 slot 17): its one provider is the
 * account facade the view model redeems the code with.
 */
class RedeemCodeVmFactory(holder: ProviderHolder) {
    val delegateFactory = RedeemCodeProviders(holder)
}

/** The redeem-code view model's provider by name. */
class RedeemCodeProviders(holder: ProviderHolder) {
    @Suppress("UNCHECKED_CAST")
    val accountFacadeProvider: Provider<AccountFacade> = holder.provider as Provider<AccountFacade>
}
