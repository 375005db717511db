// The component's provider types under the short names the app.inject factories use: e_2 and
// a_2 a provider, c_2 a factory of one binding; ValueProvider a lazily computed value
// (dagger.Lazy), DelegatingValueProvider the caching one made around a provider (DoubleCheck.lazy).
@file:Suppress("ClassName", "UNUSED_TYPEALIAS_PARAMETER")

package di

typealias e_2<T> = di.provider.Supplier
typealias a_2<T> = di.provider.Supplier
typealias c_2<T> = Fa.c_2
typealias ValueProvider = Ca.a_2<*>
