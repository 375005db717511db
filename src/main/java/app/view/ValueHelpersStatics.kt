@file:Suppress("unused")

package app.view

/**
 * ValueHelpers: the static helpers the app's code calls under this merged name, written from their
 * callers: the pieces of the data classes' toString texts. (The pending ValueHelpers.kt holds the
 * other first-commit helpers as top-level functions.)
 */
object ValueHelpers {
    /** Appends prefix, value and suffix to [builder]. */
    @JvmStatic
    fun appendStringLong(builder: StringBuilder, prefix: String, value: Long, suffix: String) {
        builder.append(prefix).append(value).append(suffix)
    }

    /** Appends prefix, value and suffix to [builder] and gives its text. */
    @JvmStatic
    fun finishWithDouble(builder: StringBuilder, prefix: String, value: Double, suffix: String): String {
        builder.append(prefix).append(value).append(suffix)
        return builder.toString()
    }

    /** Appends prefix, value and suffix to [builder] and gives its text. */
    @JvmStatic
    fun appendLastDouble(builder: StringBuilder, prefix: String, value: Double, suffix: String): String {
        builder.append(prefix).append(value).append(suffix)
        return builder.toString()
    }

    /** Appends value and suffix to [builder] and gives its text. */
    @JvmStatic
    fun appendLongString(value: Long, suffix: String, builder: StringBuilder): String {
        builder.append(value).append(suffix)
        return builder.toString()
    }

    /** prefix + value + suffix. */
    @JvmStatic
    fun concatLongStrings(value: Long, prefix: String, suffix: String): String = prefix + value + suffix

    /** prefix + value + suffix. */
    @JvmStatic
    fun surroundLong(value: Long, prefix: String, suffix: String): String = prefix + value + suffix
}
