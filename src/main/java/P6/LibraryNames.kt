package P6

/**
 * Material's bottom sheet callback under its short name: [b] is told of a slide (the offset is
 * left out), [c] of each new state.
 */
abstract class b_2 : com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
    abstract fun b(view: android.view.View)
    abstract fun c(view: android.view.View, state: Int)
    override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) = b(bottomSheet)
    override fun onStateChanged(bottomSheet: android.view.View, newState: Int) = c(bottomSheet, newState)
}
