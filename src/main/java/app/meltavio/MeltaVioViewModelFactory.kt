package app.meltavio

import app.library.ThreeEntryHolder
import composition.ThreeProviderFactory

/**
 * Injected into the nearby-friends sheet. Its view model's factory takes the user store, the event
 * repository and the location-sharing tracker from [delegateFactory], in that order.
 */
class MeltaVioViewModelFactory(val delegateFactory: ThreeProviderFactory) {
    /** As the main screen's fragment injector builds it: the same three suppliers in a holder. */
    constructor(holder: ThreeEntryHolder) : this(ThreeProviderFactory(holder.first, holder.second, holder.third))
}
