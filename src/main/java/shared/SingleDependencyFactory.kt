package shared

import javax.inject.Provider

/**
 * Holds 1 provider as the component passes it; a view model factory reads it when it builds its
 * view model. It is not called here.
 */
class SingleDependencyFactory(
    val first: Provider<*>,
)
