package highlights

import javax.inject.Provider

/**
 * Holds 9 providers in the order the component passes them; a view model factory reads them by
 * position when it builds its view model. None is called here.
 */
class NineProviderFactory(
    val first: Provider<*>,
    val second: Provider<*>,
    val third: Provider<*>,
    val fourth: Provider<*>,
    val fifth: Provider<*>,
    val sixth: Provider<*>,
    val seventh: Provider<*>,
    val eighth: Provider<*>,
    val ninth: Provider<*>,
)
