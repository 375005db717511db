package app.colors

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Black or white, whichever reads better on [color] (white on dark colours). */
fun contrastColor(color: Int): Int =
    if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE
