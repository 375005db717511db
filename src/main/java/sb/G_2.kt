@file:Suppress("ClassName", "UNCHECKED_CAST")

package sb

import rb.l_2

/**
 * kotlin.collections' map builders under the short names the code calls them by, over the pair
 * type rb.l_2 (first t, second u). Maps keep insertion order, as Kotlin's do.
 */
object G_2 {
    /** mapOf(pair). */
    @JvmStatic
    fun q(pair: l_2<*, *>): Map<Any?, Any?> = mapOf(pair.t to pair.u)

    /** mapOf(vararg pairs): a later pair with the same key replaces the earlier value. */
    @JvmStatic
    fun r(vararg pairs: l_2<*, *>): LinkedHashMap<Any?, Any?> =
        pairs.associateTo(LinkedHashMap()) { it.t to it.u }

    /** map - key. */
    @JvmStatic
    fun s(key: Any?, map: Map<*, *>): Map<Any?, Any?> = (map as Map<Any?, Any?>) - key

    /** map + other: other's entries win. */
    @JvmStatic
    fun u(map: Map<*, *>, other: Map<*, *>): LinkedHashMap<Any?, Any?> =
        LinkedHashMap(map as Map<Any?, Any?>).apply { putAll(other as Map<Any?, Any?>) }

    /** map + pair. */
    @JvmStatic
    fun v(map: Map<*, *>, pair: l_2<*, *>): LinkedHashMap<Any?, Any?> =
        LinkedHashMap(map as Map<Any?, Any?>).apply { put(pair.t, pair.u) }
}
