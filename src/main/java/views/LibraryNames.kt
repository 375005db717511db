// androidx ViewBindings.findChildViewById under the names the binding classes call in package views.
@file:Suppress("unused")

package views

import android.view.View

/**
 * Each of the three objects returns what the androidx lookup returns: null when rootView is not a
 * ViewGroup or none of its children holds a view with id.
 */
object LiftMatcher {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
}

object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
}

object ViewLookup {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
}
