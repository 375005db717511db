package onboarding

import android.view.View
import android.view.ViewGroup

/**
 * Keeps the radar compass square inside its parent, [margin] clear of either side: its height
 * follows its width.
 */
class OnboardingNearbyFriendsLayoutListener(private val margin: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val parentWidth = (v.parent as? ViewGroup)?.width ?: return
        val size = minOf(right - left, parentWidth - 2 * margin)
        // Only a changed size asks for a new layout, so the listener does not loop.
        if (size > 0 && v.layoutParams.height != size) {
            v.layoutParams = v.layoutParams.apply { height = size }
        }
    }
}
