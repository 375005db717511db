/*
 * Splits presses on the view into horizontal thirds. The left third hands FragmentCallback(3) to
 * C2.u_2.s and the right third advances to the next screen. When navigation is allowed, the middle
 * third pauses progress while it is held, and release or cancel resumes it.
 */
package highlights

import android.view.MotionEvent
import android.view.View
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding

class HighlightTouchListener(
    val fragment: HighlightsDialogFragment,
    val allowNavigation: Boolean,
    val binding: FragmentHighlightsDialogBinding,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.getX()
                val width: Float
                // Example: on a 300-pixel-wide view, x below 100 is the left third, x above 200 is
                // the right third, and 100 to 200 is the middle.
                if (x < view.getWidth().toFloat() / 3.0f) {
                    val store = fragment.getViewModel()
                    C2.u_2.s(store, FragmentCallback(3, fragment))
                } else {
                    width = view.getWidth().toFloat()
                    if (x > (2.0f * width) / 3.0f) {
                        val store = fragment.getViewModel()
                        val state = store.d() as HighlightsState
                        val list = state.screens
                        if (list == null) {
                            null
                        } else {
                            val nextIndex = state.currentScreenIndex + 1
                            // On the last screen the index would run past the list, so the tap
                            // does nothing; a null screen list also does nothing.
                            if (nextIndex < list.size) {
                                fragment.performHaptic()
                                fragment.selectSegment(nextIndex)
                            }
                            Unit
                        }
                    } else if (allowNavigation) {
                        fragment.setOverlayVisible(false)
                        binding.progress.pause()
                    }
                }
                // Returning true for ACTION_DOWN is what keeps the later UP and CANCEL events of
                // the gesture coming to this listener.
                view.performClick()
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (allowNavigation) {
                    fragment.setOverlayVisible(true)
                    binding.progress.resume()
                }
                true
            }
            else -> {
                false
            }
        }
    }
}
