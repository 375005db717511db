package di

/**
 * Makes the members injector for one instance (an AndroidInjector.Factory); the app's Java
 * factories (the onboarding fragments') hand out a [di.Injector].
 */
interface InjectorFactory : injection.InjectorFactory {
    override fun create(instance: Any?): Injector<*>
}
