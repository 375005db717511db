/*
 * Wraps a rendered bitmap as a ShareItem with the key "your_world" and the label "Your World".
 */
package app.highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

data class YourWorld(private val nonShareBitmap: Bitmap) : ShareItem() {
    override val title: String
        get() = "your_world"
    override val subtitle: String
        get() = "Your World"
    override val colorIndex: Int
        get() = R.drawable.snowglow_cerulean

    /**
     * Hands back the bitmap passed to the constructor, which is otherwise private.
     */
    override val bitmap: Bitmap
        get() = nonShareBitmap
}
