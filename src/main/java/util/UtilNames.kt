package util

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** A pair of values (Kotlin code names kotlin.Pair so; Java code names kotlin.Pair itself). */
typealias Pair2<A, B> = kotlin.Pair<A, B>

/** Hides the soft keyboard shown for the view of [windowToken]; a null token does nothing. */
fun Fragment.hideKeyboard(windowToken: IBinder?) {
    if (windowToken == null) return
    val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}

/** A view model's subscription to a stream (an Rx subscription it can dispose). */
typealias SubscriptionHandle = io.reactivex.disposables.Disposable

/** The app's clock-time formatter (what the component's slopesTimeFormatter() gives). */
typealias SlopesTimeFormatter = app.util7.TimeFormatter

/** Notification ids: those made on this device carry the "local:" prefix (store.NotificationIds). */
object Ids {
    /** Whether [id] is a notification made on this device. */
    @JvmStatic
    fun hasLocalPrefix(id: String): Boolean = store.NotificationIds.isLocalId(id)
}
