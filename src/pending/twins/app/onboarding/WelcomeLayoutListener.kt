/*
 * Reports a welcome-screen view's layout offsets to the fragment's view model through l, with
 * position choosing which offset is sent.
 */
package app.onboarding

import android.view.View
import android.view.ViewGroup
import app.reducers.IntStateReducer
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment

/**
 * Pushes layout measurements of the welcome screen's views into the fragment's view model.
 */
internal class WelcomeLayoutListener(
    private val fragment: OnboardingWelcomeFragment,
    private val position: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (position) {
            // Position 0 sends the view's top edge.
            0 -> fragment.viewModel.l(IntStateReducer(top, 15))
            else -> {
                // The parent must be a ViewGroup. Any other position sends the space below the
                // view, e.g. parent height 1000 and bottom 880 give 120.
                val height = (v.parent as ViewGroup).height
                fragment.viewModel.l(IntStateReducer(height - bottom, 14))
            }
        }
    }
}
