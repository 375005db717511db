// Kotlin's text functions under the short names the code uses: StringUtils.isBlank and i_2.d1
// tell a blank text, StringUtils2.indexOf finds text in a char sequence.
@file:Suppress("ClassName", "unused")

package kc

object StringUtils {
    /** Whether [text] is empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}

object i_2 {
    /** Whether [text] is empty or only whitespace. */
    @JvmStatic
    fun d1(text: CharSequence): Boolean = text.isBlank()
}

object StringUtils2 {
    /**
     * The first index of [string] in [text] from [startIndex] ([ignoreCase] as given). [mask] is the
     * caller's defaults mask: bit 2 (value 2) means startIndex was left at its default 0, bit 4
     * (value 4) that ignoreCase was left at false.
     */
    @JvmStatic
    fun indexOf(text: CharSequence, string: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(string, if (mask and 2 != 0) 0 else startIndex, if (mask and 4 != 0) false else ignoreCase)
}
