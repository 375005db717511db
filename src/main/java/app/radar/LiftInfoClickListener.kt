/*
 * Click handler shared by the lift sheet's two buttons. Mode 0 opens the feature menu with the
 * owner's resort, map source and feature; any other mode asks for a retry with the owner's resort
 * id. With no listener set, a click does nothing.
 */
package app.radar

import android.view.View

class LiftInfoClickListener(
        private val owner: LiftInfoView,
        private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
            val owner = this.owner
            when (mode) {
                0 -> {
                owner.listener?.onFeatureMenuClick(v, owner.resort, owner.mapSource, owner.feature)
                }
                else -> {
                owner.listener?.onRetryClick(owner.resort.id)
                }
            }
        }
}
