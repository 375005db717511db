// Kotlin's enum entries (EnumEntries, the list of an enum's constants) under the short names the
// enum classes use: a_2 (like Collection2) is the list type, b_2 the list made from values().
@file:Suppress("ClassName", "unused")

package yb

/** The constants of an enum class, in declaration order (EnumEntries). */
interface a_2<E> : List<E>

/** The entries of an enum, made from its values() (EnumEntriesList). */
class b_2<E>(private val entries: Array<E>) : java.util.AbstractList<E>(), a_2<E>, java.util.RandomAccess, Collection2<E>,
    collections.Collection2<E>, entries.Collection2<E>, Collection2.Collection2<E>, java.io.Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E = entries[index]

}
