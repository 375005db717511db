package logbook

import highlights.NineProviderFactory

/**
 * The manual-day screen's providers (CreateManualFragment.vmFactory), in the order the component
 * passes them.
 */
class CreateManualViewModelFactory(val providers: NineProviderFactory)
