// Kotlin's enum entries (EnumEntries, the list of an enum's constants) under the short names the
// enum classes use: a_2 and Collection2 are the list type, b_2 the list made from values().
@file:Suppress("ClassName", "unused")

package yb

/** The constants of an enum class, in declaration order (EnumEntries). */
interface a_2<E> : List<E>

interface Collection2<E> : a_2<E>

/** The entries of an enum, made from its values() (EnumEntriesList). */
class b_2<E>(private val entries: Array<E>) : AbstractList<E>(), a_2<E>, Collection2<E>,
    enums.Collection2<E>, collections.Collection2<E>, entries.Collection2<E>, Collection2.Collection2<E>, java.io.Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E = entries[index]

    override fun contains(element: E): Boolean = entries.contains(element)

    override fun indexOf(element: E): Int = entries.indexOf(element)

    override fun lastIndexOf(element: E): Int = entries.lastIndexOf(element)
}
