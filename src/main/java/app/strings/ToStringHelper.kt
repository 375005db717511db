// app.strings.ToStringHelper: helpers the data classes' toString calls under this merged name (written
// from their callers): the start and the end of the text.
package app.strings

object ToStringHelper {
    /** A builder holding [prefix], [value] and [suffix]. */
    @JvmStatic
    fun startWith(prefix: String, value: Double, suffix: String): StringBuilder =
        analytics.AnalyticsUtils.buildDoubleString(value, prefix, suffix)

    /** Appends [prefix], [value] and [suffix] to [builder] and gives its text. */
    @JvmStatic
    fun finish(builder: StringBuilder, prefix: String, value: Double, suffix: String): String =
        builder.append(prefix).append(value).append(suffix).toString()

    /** [prefix], [value] and [suffix] as one text (a data class's toString). */
    @JvmStatic
    fun join(prefix: String, value: Int, suffix: String): String = prefix + value + suffix
}
