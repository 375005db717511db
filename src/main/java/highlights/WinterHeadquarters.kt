/*
 * Unlike the other share types here, image is declared as a non-null Bitmap, and kind uses the
 * time-based share icon drawable.
 */
package highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class WinterHeadquarters(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val kind: Int
        get() = R.drawable.highlights_share_time_based_icon

    override val title: String
        get() = "winter_hq"

    override val image: Bitmap
        get() = nonShareBitmap

    override val subtitle: String
        get() = "Winter HQ"
}
