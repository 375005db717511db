package friends

import wiring.SevenProviderFactory

/**
 * Injected into the fragment of the friends map. Its view model's factory takes the
 * dependencies from [delegateFactory] when Mavericks creates the view model.
 */
class FriendsViewModelFactory(val delegateFactory: SevenProviderFactory)
