package collection

import library.PairProviderFactory

/**
 * Injected into the feature edit sheet (the injector's slot 17): its view model's factory takes
 * the library repository and the collection service from [delegateFactory], in that order.
 */
class CollectionSheetViewModelFactory(val delegateFactory: PairProviderFactory)
