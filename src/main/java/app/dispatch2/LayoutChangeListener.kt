// The resort search strip's deferred measurement: on its first layout it does what the bind does
// for a laid-out strip (scroll back to start when the results changed, then the sheet height).
package app.dispatch2

import android.view.View
import android.view.ViewGroup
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
        presenter.sheetReady = true
        presenter.extraOffset = view.height
        presenter.pendingRevealCount = (view.parent as? ViewGroup)?.top ?: 0
        presenter.updateSheetHeight()
    }
}
