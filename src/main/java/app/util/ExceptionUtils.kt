// app.util.ExceptionUtils: a helper the data classes' toString calls under this merged name (written
// from its callers): the start of the text.
package app.util

object ExceptionUtils {
    /** A builder holding [prefix], [value] and [suffix]. */
    @JvmStatic
    fun buildLongString(value: Long, prefix: String, suffix: String): StringBuilder =
        app.errors.ExceptionUtils.builderWithLong(value, prefix, suffix)
}
