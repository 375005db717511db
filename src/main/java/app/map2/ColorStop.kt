package app.map2

/** One stop of a line's colour gradient: at [ratio] (0..1 along the line) the line has [color]. */
data class ColorStop(val ratio: Double, val color: Int) {
    /** The stop's place along the line, under the name the gradient builder reads. */
    val progress: Double
        get() = ratio
}

/** The name the line-gradient builder (StateUpdater2) casts a stop to. */
typealias GradientStop = ColorStop
