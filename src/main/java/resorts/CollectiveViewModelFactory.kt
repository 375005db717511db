package resorts

import common.SingleProviderFactory
import javax.inject.Provider

/**
 * Injected into the collective screen as its vmFactory: the view model reads the resort store from
 * [delegateFactory] when Mavericks creates it. The component passes the one provider it needs.
 */
class CollectiveViewModelFactory(providers: SingleProviderFactory) {
    val delegateFactory = CollectiveProviders(providers.first)
}

/** The collective view model's provider by name. */
class CollectiveProviders(
    val resortStoreProvider: Provider<*>,
)
