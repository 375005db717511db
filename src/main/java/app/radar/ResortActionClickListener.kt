/*
 * Sends a bottom-sheet button tap to the sheet's listener. DEFAULT_INDEX opens the feature options
 * for the sheet's resort, map source and feature. Any other index asks for a terrain retry for the
 * resort id.
 */
package app.radar

import android.view.View

class ResortActionClickListener(
    private val view: TrailInfoBottomSheetView,
    private val actionIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionIndex) {
            TrailInfoBottomSheetView.DEFAULT_INDEX -> {
                view.listener?.onFeatureOptionsClicked(v!!, view.resort, view.mapSource, view.feature)
            }
            else -> {
                view.listener?.onTerrainRetryClicked(view.resort.id)
            }
        }
    }
}
