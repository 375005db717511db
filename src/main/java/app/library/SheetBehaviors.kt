package app.library

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.color.MaterialColors
import com.zalmetix.slopes.ui.widget.IgnoringBottomSheetBehavior

/**
 * Puts [sheet] (tagged [tag]) at the bottom of [layer] as a hideable bottom sheet peeking [peek] px,
 * its content kept [offset] px above the bottom (the navigation bar); [callback] follows its
 * states. [animate]: it slides up from hidden, else it shows collapsed at once.
 */
internal fun M1_2.f0(
    layer: CoordinatorLayout, sheet: View, peek: Int, offset: Int,
    callback: BottomSheetBehavior.BottomSheetCallback, tag: String, animate: Boolean,
): IgnoringBottomSheetBehavior<View> {
    val behavior = IgnoringBottomSheetBehavior<View>(layer.context, null)
    behavior.isHideable = true
    behavior.peekHeight = peek
    behavior.state = if (animate) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_COLLAPSED
    behavior.addBottomSheetCallback(callback)
    sheet.tag = tag
    sheet.setPadding(sheet.paddingLeft, sheet.paddingTop, sheet.paddingRight, sheet.paddingBottom + offset)
    // Drawn over the screen's own list sheet (elevated 8dp in the layout), which would else cover it and take its taps.
    sheet.elevation = 16 * layer.resources.displayMetrics.density
    sheet.setBackgroundColor(MaterialColors.getColor(sheet, android.R.attr.colorBackground))
    layer.addView(sheet, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .apply { this.behavior = behavior })
    if (animate) sheet.post { behavior.state = BottomSheetBehavior.STATE_COLLAPSED }
    return behavior
}
