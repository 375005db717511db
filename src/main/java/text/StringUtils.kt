// Kotlin's text function under the short name the enums call: StringUtils.first gives a text's
// first character.
package text

object StringUtils {
    /** The first character of [text]. */
    @JvmStatic
    fun first(text: CharSequence): Char = text.first()
}
