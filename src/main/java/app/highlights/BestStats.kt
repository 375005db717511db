/*
 * Wraps one bitmap as a share item with a fixed background drawable resource, subtitle and
 * lowercase title. Equality, hashing and the string form depend only on that bitmap.
 */
package app.highlights

import android.graphics.Bitmap
import com.zalmetix.slopes.R

internal class BestStats(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val colorIndex = R.drawable.highlight_bg_3
    override val subtitle = "Best Stats"
    override val title = "best_stats"
    override val bitmap = nonShareBitmap

    /**
     * The type check is for BestStats itself, so a BiggestDay holding the same bitmap stays
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BestStats) return false

        if (nonShareBitmap != other.nonShareBitmap) return false

        return true
    }

    override fun hashCode(): Int {
        return nonShareBitmap.hashCode()
    }

    override fun toString(): String {
        return "BestStats(nonShareBitmap=$nonShareBitmap)"
    }
}
