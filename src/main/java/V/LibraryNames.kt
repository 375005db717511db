// androidx.core.graphics under the short names the code uses: c_2.e is ColorUtils'
// setAlphaComponent, d_2.e is Insets.NONE.
@file:Suppress("ClassName", "unused")

package V

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets

object c_2 {
    /** ColorUtils.setAlphaComponent: [color] with its alpha replaced by [alpha] (0..255). */
    @JvmStatic
    fun e(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}

object d_2 {
    /** Insets.NONE */
    @JvmField
    val e: Insets = Insets.NONE
}
