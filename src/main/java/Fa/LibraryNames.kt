// Dagger's provider classes under the short names the code uses: e_2 is a
// Provider, c_2 a Factory, d_2 an InstanceFactory (d_2.a(instance) makes one; its a is the
// instance), b_2.a(provider) caches a provider (DoubleCheck.provider); it takes any of the app's
// providers (all are javax.inject.Providers).
@file:Suppress("ClassName", "unused")

package Fa

typealias Factory<T> = dagger.internal.Factory<T>
typealias Provider<T> = dagger.internal.Provider<T>
typealias InstanceFactory<T> = dagger.internal.InstanceFactory<T>

/** A Dagger provider; the same as the app's di.provider.Provider. */
interface e_2 : di.provider.Provider

/** A Dagger factory: a provider that makes its value from other providers. */
interface c_2 : e_2, dagger.internal.Factory<Any?>

/**
 * A factory that always gives the one instance [a] (Dagger's InstanceFactory); the same as the
 * app's di.provider.InstanceProvider, so it goes where either is taken.
 */
class d_2(@JvmField val a: Any?) : di.provider.InstanceProvider(a), c_2 {
    companion object {
        /** InstanceFactory.create(instance) */
        @JvmStatic
        fun a(instance: Any?): d_2 = d_2(requireNotNull(instance) { "instance cannot be null" })
    }
}

/** DoubleCheck: a provider that asks [delegate] once and keeps its value. */
object b_2 {
    @JvmStatic
    fun a(delegate: javax.inject.Provider<*>): e_2 {
        if (delegate is Cached) return delegate
        return Cached(dagger.internal.DoubleCheck.provider(dagger.internal.Provider<Any?> { delegate.get() }))
    }

    private class Cached(private val cached: dagger.internal.Provider<Any?>) : e_2 {
        override fun get(): Any? = cached.get()
    }
}

/** RxJava's (2) SingleObserver of any result, whose onSubscribe the code calls b. */
interface l_2 : io.reactivex.SingleObserver<Any?> {
    fun b(d: io.reactivex.disposables.Disposable) = onSubscribe(d)
}
