/*
 * Wraps one bitmap as a share item with a fixed background drawable, subtitle and lowercase title.
 * Only the bitmap decides equality, hashing and the string form.
 */
package app.highlights

import android.graphics.Bitmap
import com.zalmetix.slopes.R

internal class BiggestDay(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val colorIndex = R.drawable.highlight_bg_3
    override val subtitle = "Biggest Day"
    override val title = "biggest_day"
    override val bitmap = nonShareBitmap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check is on the exact class, so other share items wrapping this bitmap compare
        // unequal.
        if (other !is BiggestDay) return false

        if (nonShareBitmap != other.nonShareBitmap) return false

        return true
    }

    override fun hashCode(): Int {
        return nonShareBitmap.hashCode()
    }

    override fun toString(): String {
        return "BiggestDay(nonShareBitmap=$nonShareBitmap)"
    }
}
