/*
 * Bottom sheet behavior that declines to intercept touches landing on a linked AltitudeGraphView,
 * so the graph gets its own gestures while the sheet can still be dragged elsewhere. With no
 * anchorView set, it behaves like the stock BottomSheetBehavior.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class IgnoringBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    var anchorView: AltitudeGraphView? = null

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        val anchorView = anchorView
        if (anchorView != null) {
            val intArena = IntArray(2)
            anchorView.getLocationOnScreen(intArena)
            val left = intArena[0]
            val top = intArena[1]
            val right = left + anchorView.width
            val bottom = top + anchorView.height

            // The view location and rawX/rawY are both screen coordinates, and the edges count as
            // inside. For example, a graph at (0, 800) sized 1080x300 keeps a touch at rawY 900.
            if (left <= event.rawX && event.rawX <= right &&
                top <= event.rawY && event.rawY <= bottom) {
                // leave touches inside the graph view to the graph
                return false
            }
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }
}
