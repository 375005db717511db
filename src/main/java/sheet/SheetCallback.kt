package sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** A bottom sheet callback whose slide handler reads the position from the sheet's view. */
abstract class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    abstract fun onSlide(view: View)

    final override fun onSlide(bottomSheet: View, slideOffset: Float) = onSlide(bottomSheet)
}
