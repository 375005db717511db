package keyboard

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Hides the soft keyboard shown for the view of [windowToken]; a null token does nothing. */
fun Fragment.hideKeyboard(windowToken: IBinder?) {
    if (windowToken == null) return
    val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}

/** Hides the soft keyboard of [activity]'s focused view (or its window); a null activity does nothing. */
fun Fragment.hideKeyboard(activity: Activity?) {
    if (activity == null) return
    val token = (activity.currentFocus ?: activity.window?.decorView)?.windowToken ?: return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(token, 0)
}

/** Shows the soft keyboard for the view that has the focus in this fragment's window. */
fun Fragment.showKeyboard() {
    val focused = activity?.currentFocus ?: view?.findFocus() ?: return
    val manager = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
}
