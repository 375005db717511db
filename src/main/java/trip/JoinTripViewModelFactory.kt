package trip

import composition.ThreeProviderFactory

/**
 * Injected into the fragment of the join-trip sheet. Its view model's factory takes the
 * dependencies from [delegateFactory] when Mavericks creates the view model.
 */
class JoinTripViewModelFactory(val delegateFactory: ThreeProviderFactory)
