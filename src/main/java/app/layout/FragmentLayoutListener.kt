package app.layout

import android.view.View
import app.ui.base.BaseFragment

/**
 * Layout listeners registered for fragments, by kind. Kind 6: the bottom navigation a screen
 * waited for has been laid out; the listener goes away and, while the screen is still resumed,
 * the bar's animation for that screen starts.
 */
class FragmentLayoutListener(val kind: Int, val fragment: BaseFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            6 -> {
                v.removeOnLayoutChangeListener(this)
                if (fragment.isResumed) {
                    fragment.createBottomNavAnimation()?.start()
                }
            }
        }
    }
}
