// Material's bottom sheet under the short names the code uses: e_2 is BottomSheetDialog, a_2 a
// BottomSheetCallback whose c(view, state) is onStateChanged and b(view) runs as the sheet moves.
@file:Suppress("ClassName", "unused")

package z6

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

typealias e_2 = com.google.android.material.bottomsheet.BottomSheetDialog

abstract class a_2 : BottomSheetBehavior.BottomSheetCallback() {
    /** The sheet moved; subclasses read its position from the view. */
    open fun b(view: View) {}

    /** onStateChanged */
    open fun c(view: View, state: Int) {}

    final override fun onStateChanged(bottomSheet: View, newState: Int) = c(bottomSheet, newState)

    final override fun onSlide(bottomSheet: View, slideOffset: Float) = b(bottomSheet)
}
