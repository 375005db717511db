package app.ui.color

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

/** Colour state lists of colour resources, resolved in the context's theme. */
object ColorStateListCompat {
    @JvmStatic
    fun getColorStateList(context: Context, @ColorRes colorRes: Int): ColorStateList? =
        AppCompatResources.getColorStateList(context, colorRes)
}
