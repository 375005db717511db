/*
 * Passes its bitmap through as image; kind is the same constant integer Replay returns, and labels
 * are fixed.
 */
package highlights

import android.graphics.Bitmap

data class TimeOnLifts(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val image: Bitmap?
        get() = nonShareBitmap

    override val kind: Int
        get() = 2131231193

    override val subtitle: String
        get() = "Time On Lifts"

    override val title: String
        get() = "time_on_lifts"
}
