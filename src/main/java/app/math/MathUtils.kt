package app.math

/** Number helpers the recording and map code call under this name. */
object MathUtils {
    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)
}
