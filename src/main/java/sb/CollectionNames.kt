@file:Suppress("ClassName")

package sb

// kotlin.collections' helpers under the short names Java callers use (GeoJsonParser).

object n {
    /** setOf(vararg elements): insertion order kept, duplicates dropped. */
    @JvmStatic
    fun <T> f0(elements: Array<out T>): Set<T> = setOf(*elements)
}

object p_2 {
    /** The error an indexed loop raises when its index passes Int.MAX_VALUE. */
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

object q_2 {
    /** The iterable's size when it is a Collection, else the default; used to presize lists. */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}

object x_2 {
    /** list.getOrNull(index): null when the index is outside the list. */
    @JvmStatic
    fun getOrNull(list: List<*>, index: Int): Any? = list.getOrNull(index)
}
