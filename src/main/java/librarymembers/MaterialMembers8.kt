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

/** The sheet's state (STATE_EXPANDED, STATE_COLLAPSED, ...). */
val BottomSheetBehavior<*>.P: Int
    get() = state

fun BottomSheetBehavior<*>.Q(state: Int) = setState(state)

/** Whether the sheet follows drags. */
var BottomSheetBehavior<*>.L: Boolean
    get() = isDraggable
    set(value) { isDraggable = value }

fun BottomSheetBehavior<*>.L(peekHeight: Int) = setPeekHeight(peekHeight)

fun BottomSheetBehavior<*>.G(): Int = peekHeight

/** Whether the peek height leaves out the system gesture inset. */
var BottomSheetBehavior<*>.o: Boolean
    get() = isGestureInsetBottomIgnored
    set(value) { isGestureInsetBottomIgnored = value }

fun BottomSheetBehavior<*>.x(callback: BottomSheetBehavior.BottomSheetCallback) = addBottomSheetCallback(callback)

/** The registered callbacks, of which the code only removes. */
val BottomSheetBehavior<*>.a0: SheetCallbacks
    get() = SheetCallbacks(this)

class SheetCallbacks(private val behavior: BottomSheetBehavior<*>) {
    fun remove(callback: BottomSheetBehavior.BottomSheetCallback) = behavior.removeBottomSheetCallback(callback)
}

/** MaterialShapeDrawable under its short names: u its state, whose m is the elevation; t sets the corner interpolation, r the elevation. */
val com.google.android.material.shape.MaterialShapeDrawable.u
    get() = this

val com.google.android.material.shape.MaterialShapeDrawable.m: Float
    get() = elevation

fun com.google.android.material.shape.MaterialShapeDrawable.t(interpolation: Float) = setInterpolation(interpolation)

fun com.google.android.material.shape.MaterialShapeDrawable.r(elevation: Float) = setElevation(elevation)

/** CoordinatorLayout's child gravity under its short name. */
var androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams.c: Int
    get() = gravity
    set(value) { gravity = value }
