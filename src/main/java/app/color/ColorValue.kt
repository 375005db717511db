package app.color

/** A colour as the style code passes it: its alpha (0 to 1) and its ARGB int. */
class ColorValue(val alpha: Double, val color: Int)
