/*
 * Passes its bitmap through as image; kind is the same constant integer Social returns, and labels
 * are fixed.
 */
package highlights

import android.graphics.Bitmap

data class TimeOnRuns(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val image: Bitmap?
        get() = nonShareBitmap

    override val kind: Int
        get() = 2131231191

    override val subtitle: String
        get() = "Time On Runs"

    override val title: String
        get() = "time_on_runs"
}
