/*
 * Wraps one bitmap as share content; image returns it as is, and the other three properties are
 * fixed constants.
 */
package highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class BestStats(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val image: Bitmap?
        get() = nonShareBitmap

    override val kind: Int
        get() = R.drawable.highlights_best_stats_icon

    override val subtitle: String
        get() = "Best Stats"

    override val title: String
        get() = "best_stats"
}
