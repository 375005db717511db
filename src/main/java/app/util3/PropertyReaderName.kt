package app.util3

/** A read-only property delegate (Kotlin's ReadOnlyProperty: getValue(thisRef, property)). */
typealias PropertyReader<T, V> = kotlin.properties.ReadOnlyProperty<T, V>
