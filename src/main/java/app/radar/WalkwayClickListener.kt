/*
 * Routes a click on one of the walkway sheet's buttons to the owner's listener, choosing the
 * callback by type.
 */
package app.radar

import android.view.View

internal class WalkwayClickListener(private val owner: WalkwayInfoBottomSheetView, val type: Int) :
    View.OnClickListener {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onClick(v: View?) {
        when (type) {
            // Any other type reports only the resort id; here v must be non-null or the !! throws.
            DEFAULT_TYPE -> owner.listener?.onFeatureActionClicked(v!!, owner.resort, owner.mapSource, owner.feature)
            else -> owner.listener?.onResortClicked(owner.resort.id)
        }
    }
}
