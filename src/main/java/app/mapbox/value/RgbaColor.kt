package app.mapbox.value

import android.graphics.Color

/** A colour as the style takes it: [color]'s red, green and blue with the opacity [alpha] (0 to 1). */
class RgbaColor(val alpha: Double, val color: Int) {
    val red: Double get() = Color.red(color).toDouble()
    val green: Double get() = Color.green(color).toDouble()
    val blue: Double get() = Color.blue(color).toDouble()
}
