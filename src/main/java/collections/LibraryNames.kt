// Library names the code uses in package collections.
@file:Suppress("unused")

package collections

/** The empty annotation set (Moshi's Util.NO_ANNOTATIONS). */
object Annotations {
    @JvmField
    val NONE: Set<Annotation> = com.squareup.moshi.internal.Util.NO_ANNOTATIONS

    @JvmField
    val EMPTY: Set<Annotation> = com.squareup.moshi.internal.Util.NO_ANNOTATIONS

    @JvmField
    val emptySet: Set<Nothing> = kotlin.collections.emptySet()
}

/** The constants of an enum class (Kotlin's EnumEntries). */
interface Collection2<E> : yb.a_2<E>
