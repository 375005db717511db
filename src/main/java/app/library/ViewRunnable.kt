/*
 * Runs one of four view actions chosen by kind: detach the view from its parent or show the soft
 * keyboard for it.
 */
package app.library

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ViewRunnable(
    val view: View,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 removes the view only when its parent is a CoordinatorLayout; any other
                // parent, or none, leaves it attached.
                val viewGroup = view.parent as? CoordinatorLayout
                viewGroup?.removeView(view)
            }
            1 -> {
                val viewGroup2 = view.parent as? ViewGroup
                viewGroup2?.removeView(view)
            }
            2 -> {
                // A missing input service makes kind 2 do nothing.
                val inputMethodManager = view.context
                    .getSystemService(InputMethodManager::class.java)
                inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                // Unlike kind 2, this cast does not tolerate a missing service, and the request
                // passes no flags instead of SHOW_IMPLICIT.
                val context = view.context
                    .getSystemService("input_method") as InputMethodManager
                context.showSoftInput(view, 0)
            }
        }
    }
}
