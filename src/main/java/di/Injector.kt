@file:Suppress("unused")

package di

/**
 * Injects the members of one instance (injectMembers); it is also the Da.b_2 injector that
 * app.injection.InjectorFactory hands out, whose a and inject do the same. T names the injected
 * type for Kotlin callers (Injector<Any>); the Java injectors implement it raw.
 */
interface Injector<T> : injection.Injector, Da.b_2 {
    override fun a(instance: Any?) = injectMembers(instance)

    override fun inject(instance: Any?) = injectMembers(instance)
}
