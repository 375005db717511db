package app.map.share

import librarymembers.*
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.flow.suspend.ArgsDelegate
import app.flow.suspend.ViewModelUtils
import app.sharecard.CardType
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRunsLiftsShareCardBinding
import com.zalmetix.slopes.ui.widget.StatLabel

class RunsLiftsShareCardFragment :
    BaseMapShareFragment(R.layout.fragment_runs_lifts_share_card) {
    private val args by ArgsDelegate<RunsLiftsShareArgs>()
    private var imagesLoaded = false
    private var bound = false

    /**
     * DAY maps to the day card and OVERVIEW to the overview card; a new ShareScope value must be
     * added here for the when to compile.
     */
    override val cardType
        get() = when (args.type) {
            ShareScope.DAY -> CardType.DAY_RUNS_LIFTS
            ShareScope.OVERVIEW -> CardType.OVERVIEW_RUNS_LIFTS
        }

    override val cardView
        get() = binding<FragmentRunsLiftsShareCardBinding>()?.cardView
    override val imageView
        get() = binding<FragmentRunsLiftsShareCardBinding>()?.imageView
    override val containerLayout
        get() = binding<FragmentRunsLiftsShareCardBinding>()?.contentLayout
    override val garminView
        get() = binding<FragmentRunsLiftsShareCardBinding>()?.trackedWithGarminView
    override val isImagesLoaded
        get() = imagesLoaded

    /**
     * Ready once the image stack holds the resorts and dates (as the resorts card is once its own
     * invalidate has bound it): the stack's empty list marks the images loaded before any bind.
     */
    override val isReady
        get() = bound

    private fun markImagesLoaded() {
        imagesLoaded = true
        // Calls the base invalidate directly so the override below does not start another state
        // collection.
        super.invalidate()
    }

    // With no image URLs there is nothing to wait for, so the card counts as loaded.
    private fun checkImagesLoaded() {
        // A null image list means nothing is known yet and leaves the flag unchanged; only an
        // empty list marks the card as loaded.
        binding<FragmentRunsLiftsShareCardBinding>()?.let { view ->
            view.imageStackView.imageUrls?.let { urls ->
                if (urls.isEmpty()) {
                    imagesLoaded = true
                    super.invalidate()
                }
            }
        }
    }

    override fun invalidate() {
        // Before the base draws the card: each label's value by the type onViewCreated gave it (as
        // StateDispatchFunction kind 2 fills the transparent card), then the image stack (the
        // resorts, dates and logos), whose load marks this bind's images loaded.
        withState(shareViewModel) { state ->
            binding<FragmentRunsLiftsShareCardBinding>()?.let { view ->
                view.fourthStatLabel.value = state.daysRecorded
                view.thirdStatLabel.value = state.runCount
                view.secondStatLabel.value = if (args.type == ShareScope.DAY) state.vertical else state.timeOnRuns
                view.firstStatLabel.value = if (args.type == ShareScope.DAY) state.distance else state.vertical
                imagesLoaded = false
                bindShareCard(view.imageStackView, state, null) { bound = true }
            }
        }
        super.invalidate()

        // Each invalidate reads both view models' current state once and re-checks the image
        // list.
        ViewModelUtils.collectState(mapViewModel, shareViewModel) { _, _ ->
            checkImagesLoaded()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding<FragmentRunsLiftsShareCardBinding>()?.let { view ->
            val statLabels = arrayOf(
                view.fourthStatLabel,
                view.thirdStatLabel,
                view.secondStatLabel,
                view.firstStatLabel
            )

            // Set before the labels are configured so the loaded flag can flip as soon as the
            // stack reports every image.
            view.imageStackView.onAllImagesLoaded = { markImagesLoaded() }
            statLabels.forEach { it.metricType = slopesSettings.metricType }

            // The day card fills three labels and leaves the fourth as laid out; the overview card
            // fills all four.
            if (args.type == ShareScope.DAY) { // runs-lifts
                view.thirdStatLabel.type = StatLabel.Type.RUNS
                view.secondStatLabel.type = StatLabel.Type.VERTICAL
                view.firstStatLabel.type = StatLabel.Type.DISTANCE
            } else { // overview
                // Reassigning layoutParams is what makes the view apply the changed margin and
                // constraints.
                view.imageStackView.layoutParams =
                    (view.imageStackView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.default_margin_third)
                        topToBottom = ConstraintLayout.LayoutParams.UNSET
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                view.fourthStatLabel.type = StatLabel.Type.DAYS_RECORDED
                view.thirdStatLabel.type = StatLabel.Type.RUNS
                view.secondStatLabel.type = StatLabel.Type.DURATION
                view.secondStatLabel.customTypeText =
                    resources.getString(R.string.format_stat_duration)
                view.firstStatLabel.type = StatLabel.Type.VERTICAL
            }
        }
    }

    override fun createBinding(view: View) = FragmentRunsLiftsShareCardBinding.bind(view)

    enum class ShareScope {
        DAY,
        OVERVIEW
    }

    companion object
}
