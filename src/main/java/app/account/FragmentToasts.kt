package app.account

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Shows [textRes] as a toast for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG); nothing while detached. */
fun Fragment.showToast(@StringRes textRes: Int, duration: Int) {
    context?.let { Toast.makeText(it, textRes, duration).show() }
}
