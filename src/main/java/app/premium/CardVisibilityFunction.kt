/*
 * Holds two small function objects. One shows a premium product card only when its id is among the
 * confirmed products, and clears its end margin. The other scans text for the earliest occurrence
 * of any of several delimiter strings.
 */
package app.premium

import android.view.View
import android.view.ViewGroup
import app.billing.Product
import librarymembers.id
import com.zalmetix.slopes.ui.premium.PremiumProductSelectCardView

class CardVisibilityFunction(private val confirmedProducts: List<Product>) : Function2<PremiumProductSelectCardView, String, Unit> {

    override fun invoke(card: PremiumProductSelectCardView, id: String) {
        with(card) {
            // Ids are compared exactly, and the id list is rebuilt on every call. A card whose id
            // is absent becomes GONE, so it takes no space in its parent.
            visibility = if (confirmedProducts.map { it.id }.contains(id)) View.VISIBLE else View.GONE

            // Assumes the parent supplies MarginLayoutParams. Zeroing every card's end margin lets
            // PremiumUpsellHandler later give a margin only to the last visible card. Assigning
            // layoutParams back requests a new layout.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMarginEnd(0)
            }
        }
    }
}

// Finds the first delimiter occurring at or after startIndex and returns its index and length
class DelimiterRangeFunction(private val delimiters: List<String>) : Function2<CharSequence, Int, Pair<Int, Int>?> {

    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        // With a single delimiter, a plain case-sensitive indexOf finds it directly.
        val match: Pair<Int, String>? = if (delimiters.size == 1) {
            val delimiter = delimiters.single()
            val index = sequence.indexOf(delimiter, startIndex, false)
            if (index >= 0) index to delimiter else null
        } else {
            var found: Pair<Int, String>? = null
            // The range runs up to and including length, so only an empty delimiter can match at
            // the very end. When two delimiters match at one index, the one listed first wins.
            // Example: [",", ";"] in "a;b,c" from 0 finds ";" at 1.
            for (index in startIndex.coerceAtLeast(0)..sequence.length) {
                // Strings use the String overload, other sequences the CharSequence one
                val delimiter = if (sequence is String) {
                    delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                } else {
                    delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                }
                if (delimiter != null) {
                    found = index to delimiter
                    break
                }
            }
            found
        }
        // Only the index and delimiter length are returned, e.g. (1, 1); null means nothing
        // matched.
        return match?.let { it.first to it.second.length }
    }
}
