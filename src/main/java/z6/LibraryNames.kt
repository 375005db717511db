// Material's bottom sheet under the short name the code uses: a_2 a
// BottomSheetCallback whose c(view, state) is onStateChanged and b(view) runs as the sheet moves.
@file:Suppress("ClassName", "unused")

package z6

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class a_2 : BottomSheetBehavior.BottomSheetCallback() {
    /** The sheet moved; subclasses read its position from the view. */
    open fun b(view: View) {}

    /** onStateChanged */
    open fun c(view: View, state: Int) {}

    final override fun onStateChanged(bottomSheet: View, newState: Int) = c(bottomSheet, newState)

    final override fun onSlide(bottomSheet: View, slideOffset: Float) = b(bottomSheet)
}
