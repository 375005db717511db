// AndroidX core's ColorUtils.setAlphaComponent under the name this code calls it by.
package graphics

import androidx.core.graphics.ColorUtils

object ColorHelper {
    /** The color with its alpha replaced by [alpha] (0 to 255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    @JvmStatic
    fun withAlphaColor(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
