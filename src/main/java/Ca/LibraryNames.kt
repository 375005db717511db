// Ca.a_2: a lazily computed value (dagger.Lazy), implemented by the app's own providers.
@file:Suppress("ClassName", "unused")

package Ca

interface a_2<T> : dagger.Lazy<T>
