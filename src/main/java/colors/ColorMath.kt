// AndroidX core's ColorUtils colour arithmetic under the names this code calls it by.
package colors

import androidx.core.graphics.ColorUtils

object ColorMath {
    /** The color with its alpha replaced by [alpha] (0 to 255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    /** The colour [ratio] of the way from [from] to [to] (0 gives [from], 1 gives [to]). */
    @JvmStatic
    fun blend(from: Int, ratio: Float, to: Int): Int = ColorUtils.blendARGB(from, to, ratio)
}
