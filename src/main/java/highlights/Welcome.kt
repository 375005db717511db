/*
 * Welcome share content built around one bitmap, returned as image, with fixed labels and the
 * best-stats icon drawable.
 */
package highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class Welcome(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val image: Bitmap?
        get() = nonShareBitmap

    override val kind: Int
        get() = R.drawable.highlights_best_stats_icon

    override val subtitle: String
        get() = "Welcome"

    override val title: String
        get() = "welcome"
}
