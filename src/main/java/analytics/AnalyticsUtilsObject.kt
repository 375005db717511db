package analytics

/** Small arithmetic and string helpers that several classes share. */
object AnalyticsUtils {
    /** [offset] plus the difference of [a] and [b] scaled by [fraction]: one animation frame. */
    @JvmStatic
    fun scaleOffset(a: Float, b: Float, fraction: Float, offset: Float): Float = (a - b) * fraction + offset

    /** A builder holding [prefix], [value] and [suffix]: the start of a data class's toString. */
    @JvmStatic
    fun buildDoubleString(value: Double, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** A builder holding [prefix], [value] and [suffix]: the start of a data class's toString. */
    @JvmStatic
    fun startWithDouble(value: Double, prefix: String, suffix: String): StringBuilder =
        buildDoubleString(value, prefix, suffix)

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun concatWithBoolean(prefix: String, value: Boolean): String = prefix + value

    /** Appends [value] and [suffix] to [builder] and gives its text. */
    @JvmStatic
    fun appendBooleanAndString(builder: StringBuilder, value: Boolean, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
