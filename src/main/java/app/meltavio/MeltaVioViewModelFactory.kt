package app.meltavio

import composition.ThreeProviderFactory

/**
 * Injected into the nearby-friends sheet. Its view model's factory takes the user store, the event
 * repository and the location-sharing tracker from [delegateFactory], in that order.
 */
class MeltaVioViewModelFactory(val delegateFactory: ThreeProviderFactory)
