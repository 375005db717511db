package pass

import app.activity.AccountFacade
import common.SingleProviderFactory
import javax.inject.Provider

/** Injected into the claim-pass sheet as its vmFactory: the account facade ([delegateFactory]). */
class ClaimPassViewModelFactory(delegate: SingleProviderFactory) {
    val delegateFactory = ClaimPassProviders(delegate)
}

/** The claim-pass view model's provider by name. */
class ClaimPassProviders(delegate: SingleProviderFactory) {
    @Suppress("UNCHECKED_CAST")
    val accountFacadeProvider: Provider<AccountFacade> = delegate.first as Provider<AccountFacade>
}
