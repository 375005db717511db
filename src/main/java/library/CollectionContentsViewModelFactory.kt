package library

import javax.inject.Provider

/**
 * Injected into the collection contents screen (CollectionContentsFragment.vmFactory). Its view
 * model's factory reads the two dependencies from [providers] when Mavericks creates the view model.
 */
class CollectionContentsViewModelFactory(val delegateFactory: PairProviderFactory) {
    val providers: CollectionContentsViewModelProviders =
        CollectionContentsViewModelProviders(delegateFactory.first, delegateFactory.second)
}

/**
 * The collection contents view model's dependencies by name, in the component's order: the user
 * library store first, the user library facade second.
 */
class CollectionContentsViewModelProviders(
    val userLibraryStoreProvider: Provider<*>,
    val userLibraryFacadeProvider: Provider<*>,
)
