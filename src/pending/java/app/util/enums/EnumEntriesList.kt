// checkElementIndex is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

/**
 * Presents an enum's entry array as a read-only list, using each element's ordinal as its index so
 * element lookups need no scan.
 */
class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>,
    Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    /**
     * An element whose ordinal is out of range, or whose slot holds a different constant, counts
     * as absent.
     */
    override fun contains(element: E): Boolean =
        (element.ordinal in entries.indices) && (entries[element.ordinal] == element)

    override fun indexOf(element: E): Int {
        val i = element.ordinal
        return if (entries.getOrNull(i) == element) i else -1
    }

    /**
     * Ordinals are unique, so this always matches indexOf.
     */
    override fun lastIndexOf(element: E): Int {
        val i = element.ordinal
        return if (entries.getOrNull(i) == element) i else -1
    }
}
