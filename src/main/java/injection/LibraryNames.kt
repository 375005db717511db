// dagger.android's injector and its factory as the code uses them in package injection:
// Injector injects one instance (injectMembers), InjectorFactory makes the Injector for an
// instance.
@file:Suppress("unused")

package injection

/** Injects the members of one instance; as an AndroidInjector its inject does the same. */
interface Injector : dagger.MembersInjector<Any?>, dagger.android.AndroidInjector<Any?> {
    override fun inject(instance: Any?) = injectMembers(instance)
}

/** Makes the Injector for an instance (an AndroidInjector.Factory). */
interface InjectorFactory : dagger.android.AndroidInjector.Factory<Any?> {
    override fun create(instance: Any?): Injector
}
