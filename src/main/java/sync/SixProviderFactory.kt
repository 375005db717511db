package sync

import javax.inject.Provider

/**
 * Holds 6 providers in the order the component passes them; a view model factory reads them by
 * position when it builds its view model. None is called here.
 */
class SixProviderFactory(
    val first: Provider<*>,
    val second: Provider<*>,
    val third: Provider<*>,
    val fourth: Provider<*>,
    val fifth: Provider<*>,
    val sixth: Provider<*>,
)
