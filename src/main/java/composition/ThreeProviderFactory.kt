package composition

import javax.inject.Provider

/**
 * Holds 3 providers in the order the component passes them; a view model factory reads them by
 * position when it builds its view model. None is called here.
 */
class ThreeProviderFactory(
    val first: Provider<*>,
    val second: Provider<*>,
    val third: Provider<*>,
)
