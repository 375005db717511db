/*
 * Routes walkway card button clicks to the card's listener, if set: action 0 reports the feature,
 * any other value the resort id.
 */
package app.mapping.info

import android.view.View

class WalkwayInfoClickListener(private val owner: WalkwayInfoView, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> owner.listener?.onFeatureClicked(view, owner.resort, owner.mapSource, owner.feature)
            else -> owner.listener?.onResortClicked(owner.resort.id)
        }
    }
}
