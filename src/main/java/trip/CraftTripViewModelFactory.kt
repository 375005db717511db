package trip

import planning.ElevenProviderFactory

/**
 * Injected into the fragment of the trip planner. Its view model's factory takes the
 * dependencies from [delegateFactory] when Mavericks creates the view model.
 */
class CraftTripViewModelFactory(val delegateFactory: ElevenProviderFactory)
