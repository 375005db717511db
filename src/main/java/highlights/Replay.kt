/*
 * Exposes the wrapped bitmap as image, with a constant integer kind that TimeOnLifts also returns.
 */
package highlights

import android.graphics.Bitmap

data class Replay(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val image: Bitmap?
        get() = nonShareBitmap

    override val kind: Int
        get() = 2131231193

    override val subtitle: String
        get() = "Replay"

    override val title: String
        get() = "replay"
}
