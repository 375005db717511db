/*
 * Wraps a rendered bitmap as a ShareItem whose title is a snake_case key and whose subtitle is a
 * readable label.
 */
package app.highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class TimeOnLifts(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val title: String
        get() = "time_on_lifts"
    override val subtitle: String
        get() = "Time On Lifts"
    /**
     * Unlike the white variants, this returns the purple glow drawable resource id.
     */
    override val colorIndex: Int
        get() = R.drawable.snowglow_peregrine_purple

    override val bitmap: Bitmap
        get() = nonShareBitmap
}
