// Kotlin's list functions under the names the Java code calls them by in package collections.
@file:Suppress("unused")

package collections

/** listOf(vararg elements) */
object ListFactory {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()
}

/** listOf(element): a list of the one element. */
object SingleListFactory {
    @JvmStatic
    fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)
}

/** listOf(element) as app.util.CountryAliases names it. */
object ListUtils {
    @JvmStatic
    fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)
}

/** Kotlin's collection functions over a list. */
object CollectionSorter {
    /** The first element, or null when the list is empty. */
    @JvmStatic
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()

    /** The elements as a set, in their order. */
    @JvmStatic
    fun <T> toSet(list: Iterable<T>): Set<T> = list.toSet()
}

/** mapOf and linkedMapOf over pairs. */
object MapBuilder {
    @JvmStatic
    fun <K, V> build(vararg pairs: Pair<K, V>): Map<K, V> = pairs.toMap()

    /** linkedMapOf(vararg pairs): a LinkedHashMap of the pairs, in their order. */
    @JvmStatic
    fun <K, V> linkedMapOf(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> = kotlin.collections.linkedMapOf(*pairs)
}

/** Kotlin's collectionSizeOrDefault: a collection's size, else the given default. */
object CollectionHelper {
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        sb.q_2.collectionSizeOrDefault(iterable, default)
}
