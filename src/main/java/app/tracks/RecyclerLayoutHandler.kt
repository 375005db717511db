package app.tracks

import androidx.recyclerview.widget.RecyclerView
import app.premium.RefreshAction

/**
 * A list's scroll, handed on: kind 1 (the premium sheet's, the only one built) applies [action]
 * again on every scroll.
 */
class RecyclerLayoutHandler(private val kind: Int, private val action: RefreshAction) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (kind != 1) throw IllegalArgumentException("RecyclerLayoutHandler has no kind $kind")
        action()
    }
}
