/*
 * Dialog item holding a drawable resource id and an optional tint.
 */
package app.dialogs

import android.content.res.ColorStateList
import androidx.annotation.DrawableRes

data class ImageItem(@DrawableRes val drawable: Int = 2131231327, val tint: ColorStateList? = null) : DialogItem() {
    override fun toString(): String = "Image(drawable=$drawable, tint=$tint)"
}
