package views

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Gets a view ready for its own insets listener: the padding it is given from the insets is not
 * overridden by a parent consuming them, and the insets are asked for again once it is attached.
 */
fun View.prepareForInsets() {
    fitsSystemWindows = false
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
