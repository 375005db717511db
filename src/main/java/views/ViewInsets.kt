package views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Keeps the view's content clear of the navigation bar: its bottom padding becomes the padding it
 * was laid out with plus the system bars' bottom inset, updated whenever the insets change.
 */
fun View.applyInsets() {
    val basePadding = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(bottom = basePadding + bars.bottom)
        insets
    }
    if (isAttachedToWindow) ViewCompat.requestApplyInsets(this)
}

/**
 * Keeps a header view's content clear of the status bar: its top padding becomes the padding it
 * was laid out with plus the system bars' top inset, updated whenever the insets change.
 */
fun View.applyHeaderInsets() {
    val basePadding = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(top = basePadding + bars.top)
        insets
    }
    if (isAttachedToWindow) ViewCompat.requestApplyInsets(this)
}
