/*
 * Share content built around a bitmap. Its image returns that bitmap unchanged, while kind, title
 * and subtitle are constants, with kind a drawable resource id.
 */
package highlights

import com.zalmetix.slopes.R
import android.graphics.Bitmap

@Suppress("MemberVisibilityCanBePrivate", "DataClassPrivateConstructor")
data class YourWorld(val nonShareBitmap: Bitmap) : ShareContent() {

    override val kind: Int
        get() = R.drawable.share_map_preview

    override val title: String
        get() = "your_world"

    override val image: Bitmap
        get() = nonShareBitmap

    override val subtitle: String
        get() = "Your World"
}
