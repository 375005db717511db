package logbook

import javax.inject.Provider

/**
 * One of the component's providers as a view model factory hands it out: the view models read the
 * slots by name and pass get() straight into their constructors, so get() answers the instance as
 * the type the receiving parameter declares.
 */
class ProviderSlot(private val provider: Provider<*>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = provider.get() as T
}
