/*
 * Wraps an already rendered bitmap as a ShareItem and returns it unchanged, alongside fixed
 * labels.
 */
package app.highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

/**
 * Equality and hashCode cover only the wrapped bitmap, since it is the sole constructor property.
 */
data class StatSummary(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val title: String
        get() = "stat_summary"
    override val subtitle: String
        get() = "Stat Summary"
    override val colorIndex: Int
        get() = R.drawable.snowglow_white

    override val bitmap: Bitmap
        get() = nonShareBitmap
}
