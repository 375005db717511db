package textutil

/** Text helpers of the session-file readers. */
object StringUtils {
    /** Whether [text] is empty or only blanks. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** The pieces of [text] between the [separator]s (empty pieces kept). */
    @JvmStatic
    fun splitOn(text: String, separator: Char): List<String> = text.split(separator)
}
