// androidx ViewBindings.findChildViewById under the names the binding classes call in package viewutil.
@file:Suppress("unused")

package viewutil

import android.view.View

object LiftMatcher {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
}
