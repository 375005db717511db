/*
 * Builds the transparent run-and-lift share card with a fixed card type and three stat labels.
 * onViewCreated sets each label's unit system from settings, and invalidate copies the run count,
 * vertical and distance from the share view model's state into them. The viewModel property passes
 * the base map view model out to callers.
 */
package app.map.data

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.share.ui.ShareCardType
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView

class TransparentRunsLiftsShareFragment : BaseMapShareFragment(R.layout.fragment_transparent_runs_lifts_share_card) {
    /**
     * Null whenever the base binding is null, so each view getter below then returns null too.
     */
    private val cardBinding: FragmentTransparentRunsLiftsShareCardBinding?
        get() = binding as FragmentTransparentRunsLiftsShareCardBinding?

    private val shareType = ShareCardType.TRANSPARENT_RUNS_LIFTS

    /** The card's map state, as the share dialog reaches it (a new background image). */
    val viewModel: MapShareViewModel
        get() = mapViewModel

    override fun getCardType(): ShareCardType =
        shareType
    override fun getCardView(): MaterialCardView? =
        cardBinding?.cardView
    override fun getImageView(): ImageView? =
        cardBinding?.imageView
    override fun getContainerLayout(): ConstraintLayout? =
        cardBinding?.contentLayout
    override fun getGarminView(): TrackedWithGarminView? =
        cardBinding?.trackedWithGarminView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardBinding?.let { binding ->
            with(binding) {
                // Units are set once here; invalidate only assigns values.
                listOf(totalTripsLabel, totalVertLabel, totalDistanceLabel).forEach { it.metricType = slopesSettings.metricType }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Reads only the share view model, unlike the day and overview card, which also reads the
        // map view model.
        withState(shareViewModel) { state ->
            cardBinding?.let { binding ->
                binding.totalTripsLabel.value = state.runCount
                binding.totalVertLabel.value = state.vertical
                binding.totalDistanceLabel.value = state.distance
            }
        }
    }

    override fun createBinding(view: View) = FragmentTransparentRunsLiftsShareCardBinding.bind(view)

    companion object {
        const val defaultIndex = 0
    }
}
