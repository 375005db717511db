package event

import composition.FourProviderFactory

/**
 * Injected into the fragment of the event overview. Its view model's factory takes the
 * dependencies from [delegateFactory] when Mavericks creates the view model.
 */
class EventOverviewViewModelFactory(val delegateFactory: FourProviderFactory)
