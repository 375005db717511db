package app.map2

/** One stop of a line's colour gradient: at [ratio] (0..1 along the line) the line has [color]. */
data class ColorStop(val ratio: Double, val color: Int)
