/*
 * Exposes the wrapped bitmap as image; its constant integer kind matches the one TimeOnRuns
 * returns.
 */
package highlights

import android.graphics.Bitmap

data class Social(
    val nonShareBitmap: Bitmap
) : ShareContent() {
    override val image: Bitmap?
        get() = nonShareBitmap

    override val kind: Int
        get() = 2131231191

    override val subtitle: String
        get() = "Social"

    override val title: String
        get() = "social"
}
