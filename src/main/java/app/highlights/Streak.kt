/*
 * Exposes a rendered bitmap as a ShareItem under the key "streak", using the white glow drawable.
 */
package app.highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class Streak(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val title: String
        get() = "streak"
    override val subtitle: String
        get() = "Streak"
    override val colorIndex: Int
        get() = R.drawable.snowglow_white

    /**
     * Returns the constructor's bitmap itself, with no copying or scaling here.
     */
    override val bitmap: Bitmap
        get() = nonShareBitmap
}
