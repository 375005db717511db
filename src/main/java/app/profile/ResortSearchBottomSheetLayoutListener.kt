/*
 * After each layout of the observed view, recomputes a fraction from the sheet's parent, the host
 * density and the content's top margin. It passes that fraction to behavior.N only when it differs
 * from behavior.G.
 */
package app.profile

import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import sheets.computeExpandedFraction
import librarymembers.*

class ResortSearchBottomSheetLayoutListener(
    val sheet: ResortSearchBottomSheetView,
    searchHost: SearchSheetHost,
    val behavior: BottomSheetBehavior<*>
): View.OnLayoutChangeListener {

    // searchHost must also be a BaseFragment, or construction throws ClassCastException.
    val host: BaseFragment = searchHost as BaseFragment

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        val parent = sheet.parent as? View ?: return

        val topPadding = (sheet.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val targetExpandedFraction = computeExpandedFraction(sheet.context, parent, (host as SearchSheetHost).density, topPadding)

        // requestLayout starts another layout pass, so skipping unchanged values avoids a relayout
        // on every pass.
        if (targetExpandedFraction != behavior.G) {
            behavior.N(targetExpandedFraction)
            sheet.requestLayout()
        }
    }
}
