// collections.SetFactory: the set builder some callers use under this name (Kotlin's setOf: a set that
// keeps the given order).
package collections

object SetFactory {
    @JvmStatic
    fun <T> setOf(vararg items: T): Set<T> = kotlin.collections.setOf(*items)
}
