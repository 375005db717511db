package app.map

/** One stop of a line's colour gradient: at [value] (0..1 along the line) the line has [color]. */
data class ColorStop(val value: Double, val color: Int)
