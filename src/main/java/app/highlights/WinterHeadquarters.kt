/*
 * Exposes a rendered bitmap as a ShareItem whose title key "winter_hq" differs from the class
 * name.
 */
package app.highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class WinterHeadquarters(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val title: String
        get() = "winter_hq"
    override val subtitle: String
        get() = "Winter HQ"
    /**
     * Cerulean glow resource id, the same one that YourWorld returns.
     */
    override val colorIndex: Int
        get() = R.drawable.snowglow_cerulean

    override val bitmap: Bitmap
        get() = nonShareBitmap
}
