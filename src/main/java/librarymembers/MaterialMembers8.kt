package librarymembers

import com.google.android.material.bottomsheet.BottomSheetBehavior

/*
 * Material BottomSheetBehavior members under the short names the resort search sheet calls them by.
 */

/** Whether a collapse from the expanded state skips the collapsed state. */
var BottomSheetBehavior<*>.K: Boolean
    get() = skipCollapsed
    set(value) { skipCollapsed = value }

/** The half-expanded state's height as a fraction of the parent. */
val BottomSheetBehavior<*>.G: Float
    get() = halfExpandedRatio

fun BottomSheetBehavior<*>.N(ratio: Float) = setHalfExpandedRatio(ratio)

fun BottomSheetBehavior<*>.M(fitToContents: Boolean) = setFitToContents(fitToContents)

fun BottomSheetBehavior<*>.P(peekHeight: Int) = setPeekHeight(peekHeight)
