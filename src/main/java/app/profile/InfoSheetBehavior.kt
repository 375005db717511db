package app.profile

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalmetix.slopes.ui.widget.IgnoringBottomSheetBehavior

/**
 * Adds [sheet] to [root] as a bottom sheet found by [tag]: it peeks [peekHeight] above the
 * [bottomInset], reports to [callback] and may be hidden when [hideable]. Written from the resort
 * search's info sheet (ResortSearchPresenter.attachInfoSheet).
 */
fun M1_2.f0(
    root: CoordinatorLayout,
    sheet: View,
    peekHeight: Int,
    bottomInset: Int,
    callback: BottomSheetBehavior.BottomSheetCallback,
    tag: String,
    hideable: Boolean
): IgnoringBottomSheetBehavior<View> {
    val behavior = IgnoringBottomSheetBehavior<View>(root.context, null)
    behavior.peekHeight = peekHeight + bottomInset
    behavior.isHideable = hideable
    behavior.addBottomSheetCallback(callback)
    val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.behavior = behavior
    sheet.tag = tag
    root.addView(sheet, params)
    return behavior
}

/**
 * A search sheet shown as a side pane ([pinned]) cannot be dragged. Written from
 * ResortSearchPresenter.bind.
 */
fun M1_2.C(sheet: View, behavior: BottomSheetBehavior<*>, pinned: Boolean) {
    behavior.isDraggable = !pinned
}
