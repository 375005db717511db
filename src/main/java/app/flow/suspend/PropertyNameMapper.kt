/*
 * Function1 singletons keyed by a private mode: modes 0 and 1 return the argument unchanged, and
 * mode 2 casts it to KProperty1 and returns the property's name.
 */
package app.flow.suspend

import kotlin.reflect.KProperty1

class PropertyNameMapper private constructor(private val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any? {
        return when (mode) {
            0, 1 -> it
            else -> (it as KProperty1<*, *>).name
        }
    }

    companion object {
        @JvmField
        val NAME_SELECTOR = PropertyNameMapper(0)
        @JvmField
        val TYPE_SELECTOR = PropertyNameMapper(1)
        @JvmField
        val OWNER_SELECTOR = PropertyNameMapper(2)
    }
}
