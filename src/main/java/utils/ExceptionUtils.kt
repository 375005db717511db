// utils.ExceptionUtils: helpers the data classes' toString calls under this merged name (written from
// their callers): the start of the text.
package utils

object ExceptionUtils {
    /** A builder holding [prefix], [value] and [suffix]. */
    @JvmStatic
    fun startBuilder(value: Long, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** A builder holding [first], [a], [second], [b] and [third]. */
    @JvmStatic
    fun builderOf(first: String, a: Int, second: String, b: Int, third: String): StringBuilder =
        StringBuilder(first).append(a).append(second).append(b).append(third)
}
