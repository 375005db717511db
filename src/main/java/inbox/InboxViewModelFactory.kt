package inbox

/**
 * Injected into the fragment of the inbox. Its view model's factory takes the
 * dependencies from [delegateFactory] when Mavericks creates the view model.
 */
class InboxViewModelFactory(val delegateFactory: FiveProviderFactory)
