package reflection

/** A property reference as property delegates are handed it (Kotlin's KProperty). */
typealias PropertyRef = kotlin.reflect.KProperty<*>
