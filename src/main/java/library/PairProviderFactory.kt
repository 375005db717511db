package library

import javax.inject.Provider

/**
 * Holds 2 providers in the order the component passes them; a view model factory reads them by
 * position when it builds its view model. None is called here.
 */
class PairProviderFactory(
    val first: Provider<*>,
    val second: Provider<*>,
)
