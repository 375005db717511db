package app.util2

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookups of the generated view bindings: a view with the given id among the root's
 * descendants (the root itself excluded), or null.
 */
object AppUtils {
    @JvmStatic
    fun <T : View> findViewByIdRecursive(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
