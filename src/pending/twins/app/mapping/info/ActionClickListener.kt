/*
 * Forwards a click to the owner's listener: action 0 sends an action click with resort, map source
 * and feature, and any other action sends only the resort id.
 */
package app.mapping.info

import android.view.View

internal class ActionClickListener(
    private val owner: TrailInfoView,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> owner.listener?.onActionClick(
                view = v,
                resort = owner.resort,
                source = owner.mapSource,
                info = owner.feature,
            )
            else -> owner.listener?.onResortClick(owner.resort.id)
        }
    }
}
