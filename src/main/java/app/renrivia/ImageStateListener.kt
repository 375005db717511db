/*
 * Forwards each zoom or pan change of one trail map page to the fragment's view model, along with
 * the page's position. It reports the view's current scale and center as a pair, and reports
 * nothing while the view has no state.
 */
package app.renrivia

import android.graphics.PointF
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class ImageStateListener(
    val view: SubsamplingScaleImageView,
    val fragment: ResortMapsFragment,
    val position: Int,
) : SubsamplingScaleImageView.OnStateChangedListener {
    override fun onScaleChanged(newScale: Float, origin: Int) {
        view.state?.run {
            val vm = fragment.viewModel
            vm.updateTrailMap(scale, center, position)
        }
    }

    override fun onCenterChanged(newCenter: PointF?, origin: Int) {
        view.state?.run {
            val vm = fragment.viewModel
            vm.updateTrailMap(scale, center, position)
        }
    }
}
