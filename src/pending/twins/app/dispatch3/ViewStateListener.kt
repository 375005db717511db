/*
 * Saves one pager page's zoom and center through the view model whenever the user pans or scales
 * it. Both callbacks ignore the reported values and read the view's full state instead. Nothing is
 * saved while the view reports no state.
 */
package app.dispatch3

import android.graphics.PointF
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnStateChangedListener

class ViewStateListener(
  private val view: SubsamplingScaleImageView,
  private val fragment: ResortMapsFragment,
  private val index: Int
) : OnStateChangedListener {
  override fun onCenterChanged(newCenter: PointF?, origin: Int) {
    view.state?.let { state ->
      fragment.viewModel.saveTrailMapState(
        state.scale,
        state.center,
        index
      )
    }
  }

  override fun onScaleChanged(newScale: Float, origin: Int) {
    view.state?.let { state ->
      fragment.viewModel.saveTrailMapState(
        state.scale,
        state.center,
        index
      )
    }
  }
}
