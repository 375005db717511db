/*
 * Wraps a rendered bitmap as a ShareItem; every overridden value except the bitmap is a constant.
 */
package app.highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

/**
 * Two instances are equal only when their bitmaps are equal.
 */
data class Welcome(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val title: String
        get() = "welcome"
    override val subtitle: String
        get() = "Welcome"
    override val colorIndex: Int
        get() = R.drawable.snowglow_white

    override val bitmap: Bitmap
        get() = nonShareBitmap
}
