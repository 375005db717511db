package app.color

import android.graphics.Color

/** A colour's red, green and blue as fractions 0..1 (for blending between two colours). */
data class LinearRatio(val red: Double, val green: Double, val blue: Double)

/** The colour int's channels as fractions (alpha is dropped). */
fun argbToColor(color: Int): LinearRatio =
    LinearRatio(Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0)
