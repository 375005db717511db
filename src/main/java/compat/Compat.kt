package compat

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.BundleCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/*
 * The AndroidX compatibility helpers under the names the app calls them by.
 */

object DrawableLookup {
    @JvmStatic
    fun get(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}

object BundleApi34 {
    @JvmStatic
    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle, key: String?, elementClass: Class<out T>): ArrayList<T>? =
        BundleCompat.getParcelableArrayList(bundle, key, elementClass)
}

object Dialogs {
    /** An alert dialog builder with the given title and message; a theme of 0 keeps the default. */
    @JvmStatic
    fun builder(context: Context, themeResId: Int, titleResId: Int, messageResId: Int): MaterialAlertDialogBuilder =
        MaterialAlertDialogBuilder(context, themeResId).setTitle(titleResId).setMessage(messageResId)
}
