// Kotlin's enumEntries(values) under the short name the enum classes call.
@file:Suppress("ClassName", "unused")

package o4

object k_2 {
    /** enumEntries(values) */
    @JvmStatic
    fun <E> a(values: Array<E>): yb.b_2<E> = yb.b_2(values)
}
