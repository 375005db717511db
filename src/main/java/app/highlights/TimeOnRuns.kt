/*
 * Presents a prebuilt bitmap as a ShareItem; apart from the bitmap, each getter returns a literal.
 */
package app.highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class TimeOnRuns(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val title: String
        get() = "time_on_runs"
    override val subtitle: String
        get() = "Time On Runs"
    /**
     * Turquoise glow resource id, distinct from the purple one used for lifts.
     */
    override val colorIndex: Int
        get() = R.drawable.snowglow_turquoise

    override val bitmap: Bitmap
        get() = nonShareBitmap
}
