package testsupport

import android.view.View
import android.view.ViewGroup

/** This view and every view below it, depth first. */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** A finger's tap at this view's middle as its window shows it: whatever lies on top there takes it (nothing, off the window). */
fun View.tapOnWindow() {
    val at = IntArray(2).also { getLocationInWindow(it) }
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at[0] + width / 2f, at[1] + height / 2f, 0))
    }
}
