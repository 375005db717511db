// d0_2: a helper the app's code calls under this merged short name (written from its caller, the
// natural-order comparator): d reads a character of a string, the null character past its end.
@file:Suppress("ClassName", "FunctionName")

package androidx.lifecycle

object d0_2 {
    /** The character of [text] at [index], or '\u0000' when [index] is past the end. */
    @JvmStatic
    fun d(index: Int, text: String): Char = if (index < text.length) text[index] else '\u0000'
}
