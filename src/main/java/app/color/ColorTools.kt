package app.color

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Colour helpers of the map overlays. */
object ColorTools {
    /** The marker border for a [color]: the colour a fifth of the way to black. */
    @JvmStatic
    fun derivedColor(color: Int): Int = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)

    /** [color] with its alpha replaced by [alpha] (0-255). */
    @JvmStatic
    fun setAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
