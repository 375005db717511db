package trip

import composition.FourProviderFactory

/**
 * Injected into the fragment of the trip invite sheet. Its view model's factory takes the
 * dependencies from [delegateFactory] when Mavericks creates the view model.
 */
class InviteToTripViewModelFactory(val delegateFactory: FourProviderFactory)
