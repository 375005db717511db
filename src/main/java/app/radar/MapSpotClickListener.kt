/*
 * Click handler for the map spot sheet's two buttons. Mode 0 passes the clicked view to
 * onMenuClick, and any other mode calls onSavePlace; unset callbacks make the click do nothing.
 */
package app.radar

import android.view.View

class MapSpotClickListener(
        private val owner: MapSpotInfoView,
        private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
            val owner = this.owner
            when (mode) {
                0 -> {
                owner.onMenuClick?.invoke(v)
                }
                else -> {
                owner.onSavePlace?.invoke()
                }
            }
        }
}
