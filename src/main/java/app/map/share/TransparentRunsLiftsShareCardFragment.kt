package app.map.share

import android.os.Bundle
import android.view.View
import app.flow.suspend.ViewModelUtils
import app.sharecard.CardType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding

class TransparentRunsLiftsShareCardFragment :
    BaseMapShareFragment(R.layout.fragment_transparent_runs_lifts_share_card) {
    /**
     * This fragment has no scope argument, so it always reports the transparent runs-lifts card
     * type.
     */
    private val shareType = CardType.TRANSPARENT_RUNS_LIFTS

    /** The card's map state, as the share dialog reaches it (its capture flag). */
    val viewModel: MapShareViewModel
        get() = mapViewModel

    override val cardType
        get() = shareType
    override val cardView
        get() = binding<FragmentTransparentRunsLiftsShareCardBinding>()?.card
    override val imageView
        get() = binding<FragmentTransparentRunsLiftsShareCardBinding>()?.imageView
    override val containerLayout
        get() = binding<FragmentTransparentRunsLiftsShareCardBinding>()?.container
    override val garminView
        get() = binding<FragmentTransparentRunsLiftsShareCardBinding>()?.garminView

    override fun invalidate() {
        // Each invalidate collects only the latest share state and hands it to the dispatch
        // function with kind 2, before the base draws the card with those values.
        ViewModelUtils.collectLatest(
            shareViewModel,
            StateDispatchFunction(this, 2)
        )
        super.invalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding<FragmentTransparentRunsLiftsShareCardBinding>()?.let { view ->
            val statLabels = arrayOf(
                view.firstStat,
                view.secondStat,
                view.thirdStat
            )
            // Only three stat labels here, each given the user's metric setting so values show in
            // the chosen units.
            statLabels.forEach { it.metricType = slopesSettings.metricType }
        }
    }

    override fun createBinding(view: View) = FragmentTransparentRunsLiftsShareCardBinding.bind(view)

    companion object {
        const val defaultIndex = 0
    }
}
