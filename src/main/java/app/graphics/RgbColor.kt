package app.graphics

import android.graphics.Color

/** A colour's red, green and blue parts, each 0..1. */
data class RgbColor(val red: Double, val green: Double, val blue: Double)

/** [color]'s red, green and blue parts as fractions of 255. */
fun toRgbColor(color: Int): RgbColor =
    RgbColor(Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0)
