/*
 * Derives the map insets the sheet leaves free and the fold-aware positions the sheet controller
 * uses. In pane layout each anchor is a start-side inset at the fold offset; otherwise it is a
 * bottom inset measured up from the window's bottom edge. When fold bounds exist, the hinge
 * decides the default drawer height, the reported sheet edge and the expanded fraction that
 * SheetLayoutListener hands to the sheet behavior.
 */
package app.map

import android.content.Context
import android.view.View
import app.util2.AppUtils
import app.display.getFoldBounds
import app.display.getFoldOffsetPx
import app.display.getWindowLayoutMode
import app.map3.MapInset
import app.map3.PanelState
import app.stats2.LayoutMode
import app.util3.AppHelpers
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED

/**
 * The controller changes overscroll only for these three resting states, so states in between
 * leave it as it is.
 */
val stableStates = setOf(STATE_EXPANDED, STATE_HALF_EXPANDED, STATE_COLLAPSED)

@JvmName("anchorOf")
fun anchorForContext(context: Context) = context.anchorForContext()

fun Context.anchorForContext(): MapInset {
    if (getWindowLayoutMode() == LayoutMode.PANE) {
        return MapInset(PanelState.START, getFoldOffsetPx().toDouble())
    }
    // Without fold bounds the drawer takes the lower half: on a 2000 px screen the top is 1000 and
    // the inset is 1000.
    val occlusionTop = getFoldBounds()?.top ?: (AppUtils.getScreenHeight(this) / 2)
    val visibleBottomY = occlusionTop
    val drawerHeight = AppUtils.getScreenHeight(this) - visibleBottomY
    return MapInset(PanelState.BOTTOM, drawerHeight.toDouble())
}

fun View.adjustForKeyboard(margin: Int): Int {
    val rootView = rootView
    val screenHeight = rootView.height
    val foldBounds = context.getFoldBounds() ?: return margin
    val hingeTop = foldBounds.top
    val hingeBottom = foldBounds.bottom
    // This is the window y of the sheet's top. If it falls within the hinge, the inset snaps to
    // the hinge top. For example, with a 2000 px screen, a hinge from 980 to 1020 and a margin of
    // 1000, y is 1000, so the result is 1020.
    val keyboardHeight = screenHeight - margin
    return if (keyboardHeight in hingeTop..hingeBottom) {
        screenHeight - hingeTop
    } else {
        margin
    }
}

/**
 * The result is the span from the view's top in the window down to the root's bottom.
 */
fun View.distanceFromBottom(): Int {
    val location = IntArray(2).also { getLocationInWindow(it) }
    return rootView.height - location[1]
}

internal fun computeExpandedFraction(
    context: Context,
    parentView: View,
    peekHeight: Float,
    offset: Int,
): Float {
    // Without a fold, or before the parent is laid out, the peek value passes through unchanged.
    val hingeBounds = context.getFoldBounds() ?: return peekHeight
    val parentHeight = parentView.height
    if (parentHeight == 0) return peekHeight

    val parentTop = IntArray(2).also { parentView.getLocationInWindow(it) }[1]
    // For example, a 2000 px parent at window y 100, a hinge bottom at 1100 and offset 0 give
    // 1000, so the fraction is 1 - 0.5 = 0.5, bounded by coerceFloat to 0.1 and 0.9.
    val hingeTopInParent = hingeBounds.bottom - parentTop - offset

    val expandedHeight = hingeTopInParent

    return AppHelpers.coerceFloat(1f - expandedHeight.toFloat() / parentHeight, 0.1f, 0.9f)
}

/**
 * This gives the same pane result as anchorForContext, but the bottom inset comes from this view's
 * actual position.
 */
fun View.anchorForView(): MapInset {
    if (context.getWindowLayoutMode() == LayoutMode.PANE) {
        return MapInset(PanelState.START, context.getFoldOffsetPx().toDouble())
    }
    return MapInset(PanelState.BOTTOM, distanceFromBottom().toDouble())
}
