package search

import highlights.NineProviderFactory

/**
 * Injected into the global search screen as its vmFactory. The component passes the nine
 * providers in the view model's constructor order (activities, trips, resort store, user store,
 * user library, recent searches, strings, language, nearby resort manager); the view model reads
 * them by name through its delegateFactory.
 */
class GlobalSearchViewModelFactory(val providers: NineProviderFactory)
