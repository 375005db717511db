// Text helpers of the settings dialogs and migrations: numbers typed into a dialog (blank or unparsable
// text gives null), trimming, text comparison.
package app.text

object NumberParser {
    /** The number typed in [text] (blanks around it ignored), or null. */
    @JvmStatic
    fun parseDouble(text: String): Double? = text.trim().toDoubleOrNull()

    /** The whole number typed in [text] (blanks around it ignored), or null. */
    @JvmStatic
    fun parseLong(text: String): Long? = text.trim().toLongOrNull()
}

object LongParsing {
    /** The whole number typed in [text] (blanks around it ignored), or null. */
    @JvmStatic
    fun parseLongOrNull(text: String): Long? = NumberParser.parseLong(text)
}

object StringUtils {
    /** [text] without the blanks around it. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    /** Whether [text] and [other] are the same text ([ignoreCase]: letters of either case match). */
    @JvmStatic
    fun textMatches(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)
}
