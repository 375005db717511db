package util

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

/** The app's clock-time formatter (what the component's slopesTimeFormatter() gives). */
typealias SlopesTimeFormatter = app.util7.TimeFormatter

/** Notification ids: those made on this device carry the "local:" prefix (store.NotificationIds). */
object Ids {
    /** Whether [id] is a notification made on this device. */
    @JvmStatic
    fun hasLocalPrefix(id: String): Boolean = store.NotificationIds.isLocalId(id)
}
