// The resort search strip's deferred measurement: on its first layout it does what the bind does
// for a laid-out strip (scroll back to start when the results changed, then the sheet height).
package app.dispatch2

import android.view.View
import app.callbacks.LayoutRunnable
import app.profile.ResortSearchPresenter

class LayoutChangeListener(
    @JvmField val shouldChange: Boolean,
    @JvmField val view: View,
    @JvmField val presenter: ResortSearchPresenter,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // One-shot: it removes itself on the first layout.
        v.removeOnLayoutChangeListener(this)
        if (shouldChange) {
            view.post(LayoutRunnable(20, view))
        }
        // The measurement is the presenter's own laid-out listener's (app.profile's, any kind but 0).
        app.profile.LayoutChangeListener(presenter, 1)
            .onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }
}
