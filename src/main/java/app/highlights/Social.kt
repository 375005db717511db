/*
 * Wraps one bitmap as a share item with a fixed background drawable, subtitle and title. Equality,
 * hash and string form use only that bitmap.
 */
package app.highlights

import android.graphics.Bitmap
import com.zalmetix.slopes.R

internal class Social(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val colorIndex = R.drawable.highlight_bg_5
    override val subtitle = "Social"
    override val title = "social"
    override val bitmap = nonShareBitmap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check is on the exact class, so a Replay item with an equal bitmap still differs.
        if (other !is Social) return false

        if (nonShareBitmap != other.nonShareBitmap) return false

        return true
    }

    override fun hashCode(): Int {
        return nonShareBitmap.hashCode()
    }

    override fun toString(): String {
        return "Social(nonShareBitmap=$nonShareBitmap)"
    }
}
