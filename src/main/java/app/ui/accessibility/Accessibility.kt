/*
 * Makes accessibility services announce any view as a button by reporting Button's class name in
 * that view's node info.
 */
package app.ui.accessibility

import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment

/** Has accessibility services announce [view] as a button. */
fun Fragment.markAsButton(view: View) {
    // This replaces any delegate the view already had.
    ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // The default node info is filled in first, and only the reported class is changed.
            info.className = Button::class.java.name
        }
    })
}
