// dagger.android under the short names the code uses: b_2 an AndroidInjector (its inject named
// a), a_2 an AndroidInjector.Factory (its create named a), d_2 the injector that dispatches to the
// factory bound for the instance's class (DispatchingAndroidInjector).
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package Da

import dagger.android.AndroidInjector

/** An AndroidInjector whose inject is named a. */
interface b_2 : AndroidInjector<Any?> {
    fun a(instance: Any?)

    override fun inject(instance: Any?) = a(instance)
}

/** An AndroidInjector.Factory whose create is named a. */
interface a_2 : AndroidInjector.Factory<Any?> {
    fun a(instance: Any?): AndroidInjector<Any?>

    override fun create(instance: Any?): AndroidInjector<Any?> = a(instance)
}

/**
 * Injects an instance with the injector that the factory bound for its class makes
 * (DispatchingAndroidInjector); [injectorFactories] maps classes to providers of those factories.
 */
class d_2(private val injectorFactories: Map<*, *>) : AndroidInjector<Any> {
    /** Injects [instance] if a factory is bound for its class; false if none is. */
    fun maybeInject(instance: Any): Boolean {
        val provider = injectorFactories[instance.javaClass] as javax.inject.Provider<*>? ?: return false
        val factory = provider.get() as AndroidInjector.Factory<Any>
        try {
            val injector = requireNotNull(factory.create(instance)) { "${factory.javaClass.canonicalName}.create(I) should not return null." }
            injector.inject(instance)
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(
                "${factory.javaClass.canonicalName} does not implement AndroidInjector.Factory<${instance.javaClass.canonicalName}>",
                e,
            )
        }
        return true
    }

    override fun inject(instance: Any) {
        require(maybeInject(instance)) { "No injector factory bound for Class<${instance.javaClass.canonicalName}>" }
    }
}
