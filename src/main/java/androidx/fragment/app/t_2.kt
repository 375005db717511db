// t_2: static helpers the app's code calls under this merged short name (written from its callers).
@file:Suppress("ClassName")

package androidx.fragment.app

object t_2 {
    /** One step of a hash code: (hash + value) * multiplier. */
    @JvmStatic
    fun b(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier
}
