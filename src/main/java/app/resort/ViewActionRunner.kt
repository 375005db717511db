/*
 * Runs one view action picked by type. Type 0 detaches the view from its parent if there is one.
 * Type 1 and every other value ask the input method to show the soft keyboard for the view.
 */
package app.resort

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

class ViewActionRunner(
    val view: View,
    val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (view.parent as? ViewGroup)?.removeView(view)
            }
            1 -> {
                view.context.getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                (view.context.getSystemService("input_method") as InputMethodManager)
                    .showSoftInput(view, 0)
            }
        }
    }
}
