package app.ui

import android.view.View
import app.map3.MapHostPresenter

/** The map container's layout changes: insets follow its size, posted after the layout pass. */
class PresenterLayoutListener(val kind: Int, val presenter: MapHostPresenter) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        if (b - t == ob - ot && r - l == or - ol) return
        val handler = presenter.mainHandler
        handler.removeCallbacks(presenter.layoutRunnable)
        handler.post(presenter.layoutRunnable)
    }
}
