package friends

import inbox.FiveProviderFactory

/**
 * Injected into the fragment of the add-friend sheet. Its view model's factory takes the
 * dependencies from [delegateFactory] when Mavericks creates the view model.
 */
class AddFriendViewModelFactory(val delegateFactory: FiveProviderFactory)
