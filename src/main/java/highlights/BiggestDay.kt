/*
 * Same shape as the best-stats share: the bitmap passes through as image, and it reuses the
 * best-stats icon drawable.
 */
package highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class BiggestDay(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val image: Bitmap?
        get() = nonShareBitmap

    override val kind: Int
        get() = R.drawable.highlights_best_stats_icon

    override val subtitle: String
        get() = "Biggest Day"

    override val title: String
        get() = "biggest_day"
}
