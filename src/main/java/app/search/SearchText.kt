/*
 * Folds strings so that search comparisons ignore accents and letter case.
 */
package app.search

import java.text.Normalizer
import java.util.Locale

object SearchText {
    fun normalizeForSearch(value: String): String {
        // NFD splits "é" into "e" plus a combining mark, and DIACRITICS then strips that mark.
        return DIACRITICS.replace(Normalizer.normalize(value, Normalizer.Form.NFD), "").lowercase(Locale.ROOT)
    }

    val WHITESPACE: Regex = Regex("\\s+")
    private val DIACRITICS: Regex = Regex("\\p{Mn}+")
}
