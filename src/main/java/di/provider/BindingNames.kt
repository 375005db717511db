// The provider types the component's switching factory (ServiceFactory) is written against.
package di.provider

/** A provider of one binding's value. */
typealias BindingProvider<T> = javax.inject.Provider<T>

/** A factory of one binding: a provider that makes its value from other providers. */
typealias BindingFactory<T> = dagger.internal.Factory<T>
