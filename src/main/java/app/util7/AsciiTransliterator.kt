/*
 * Holds one shared ICU transliterator that turns any script into plain ASCII.
 */
package app.util7

import android.icu.text.Transliterator

object AsciiTransliterator {
    val transliterator: Transliterator =
        Transliterator.getInstance("Any-Latin; Latin-ASCII")
}
