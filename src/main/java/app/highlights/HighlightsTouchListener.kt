/*
 * Splits a touch on the highlights view into three horizontal zones. A press on the left third
 * goes to a view-model callback, and a press on the right third advances to the next screen. When
 * allowClose is set, a press in the middle hides the overlay and pauses progress until release.
 */
package app.highlights

import android.view.MotionEvent
import android.view.View
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.airbnb.mvrx.withState

class HighlightsTouchListener(val fragment: HighlightsDialogFragment, val allowClose: Boolean, val binding: FragmentHighlightsDialogBinding) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            val x = event.x
            val viewWidth = v.width.toFloat()

            val rightBoundary = viewWidth * 2 / 3

            // With a width of 300, x below 100 hits the left zone, x above 200 hits the right, and
            // x from 100 to 200 inclusive hits the middle.
            if (x < viewWidth / 3) {
                val t: HighlightsDialogFragment = fragment
                withState(t.viewModel, HighlightsDialogCallback(t, 3))
            } else if (x > rightBoundary) {
                val repo = fragment.viewModel
                val state = repo.currentState()
                val screens = state.screens

                if (screens != null) {
                    val next = state.currentScreenIndex + 1
                    // On the last screen a right tap does nothing, not even the haptic.
                    if (next < screens.size) {
                        fragment.performHaptic()
                        fragment.selectItem(next)
                    }
                }
            } else if (allowClose) {
                fragment.setOverlayVisible(false)
                val missionModel = binding.progressView;
                missionModel.pause()
            }
            v.performClick()
            true
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            if (allowClose) {
                fragment.setOverlayVisible(true)
                val missionModel = binding.progressView;
                missionModel.resume()
            }
            true
        }
        else -> false
    }
}
