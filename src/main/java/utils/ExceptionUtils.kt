// utils.ExceptionUtils: helpers the data classes' toString calls under this merged name (written from
// their callers): the start of the text.
package utils

object ExceptionUtils {
    /** A builder holding [prefix], [value] and [suffix]. */
    @JvmStatic
    fun startBuilder(value: Long, prefix: String, suffix: String): StringBuilder =
        app.errors.ExceptionUtils.builderWithLong(value, prefix, suffix)

    /** A builder holding [first], [a], [second], [b] and [third]. */
    @JvmStatic
    fun builderOf(first: String, a: Int, second: String, b: Int, third: String): StringBuilder =
        app.errors.ExceptionUtils.builderWithTwoInts(first, a, second, b, third)

    /** An alert dialog builder with [titleRes] and [messageRes] set (0 = the context's dialog theme). */
    @JvmStatic
    fun createDialogBuilder(context: android.content.Context, themeResId: Int, titleRes: Int, messageRes: Int): dialogs.AlertDialogBuilder =
        dialogs.alertDialogBuilder(context, themeResId, titleRes, messageRes)
}
