/*
 * Builds a run-and-lift share card whose stat layout depends on a time scope in the fragment
 * arguments: a day card or an overview card. onViewCreated sets label types and units, and for
 * overview it moves the summary label to the top. invalidate fills the labels from the share state
 * and binds the summary label. Snapshots stay off until an image callback sets allImagesLoaded and
 * reruns the base invalidate.
 */
package app.map.data

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.share.ui.ShareCardType
import com.airbnb.mvrx.args
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRunsLiftsShareCardBinding
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView

class RunsLiftsShareFragment : BaseMapShareFragment(R.layout.fragment_runs_lifts_share_card) {
    enum class TimeScope { DAY, OVERVIEW; }
    /**
     * Starts false and is only ever set to true, by either image callback; isSnapshotEnabled
     * returns it, so the card is not captured before its images load.
     */
    private var allImagesLoaded = false

    override fun getCardType(): ShareCardType =
        args.let {
            when (it.type) {
                TimeScope.DAY -> ShareCardType.DAY_RUNS_LIFTS
                TimeScope.OVERVIEW -> ShareCardType.OVERVIEW_RUNS_LIFTS
            }
        }
    private val cardBinding: FragmentRunsLiftsShareCardBinding?
        get() = binding as FragmentRunsLiftsShareCardBinding?
    override fun getCardView(): MaterialCardView? =
        cardBinding?.cardView
    override fun getImageView(): ImageView? =
        cardBinding?.imageView
    override fun getContainerLayout(): ConstraintLayout? =
        cardBinding?.contentLayout
    override fun getGarminView(): TrackedWithGarminView? =
        cardBinding?.trackedWithGarminView
    override fun isSnapshotEnabled() =
        allImagesLoaded

    private val args: RunsLiftsShareArgs by args()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardBinding?.let { binding ->
            with(binding) {
                // Runs once the label reports its images loaded; it reads the binding again and
                // does nothing if it is null by then.
                losSummaryLabel.onAllImagesLoaded = {
                    val currentBinding = this@RunsLiftsShareFragment.cardBinding
                    if (currentBinding != null) {
                        val imageUrls = currentBinding.losSummaryLabel.imageUrls
                        // Only a non-null, empty URL list counts as done here; a null list or one
                        // with entries leaves snapshots disabled.
                        if (imageUrls != null && imageUrls.isEmpty()) {
                            allImagesLoaded = true
                            // Calls the base invalidate, not this class's override, so the summary
                            // label is not bound again and this callback is not re-entered.
                            super@RunsLiftsShareFragment.invalidate()
                        }
                    }
                }
                listOf(daysStatLabel, runsStatLabel, totalDurationStatLabel, totalDistanceStatLabel)
                    .forEach { statLabel ->
                        statLabel.metricType = slopesSettings.metricType
                    }
                // For overview cards, the summary label is pinned to the parent's top with a
                // double item margin instead of sitting below another view.
                if (args.type != TimeScope.DAY) {
                    // Reposition content
                    val losLayoutParams = losSummaryLabel.layoutParams as ConstraintLayout.LayoutParams
                    losLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.item_margin_double)
                    losLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    losLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    losSummaryLabel.layoutParams = losLayoutParams

                    // Configure labels
                    daysStatLabel.type = StatLabel.Type.DAYS_RECORDED
                    runsStatLabel.type = StatLabel.Type.RUNS
                    totalDurationStatLabel.type = StatLabel.Type.DURATION
                    totalDurationStatLabel.customTypeText = resources.getString(R.string.total)
                    totalDistanceStatLabel.type = StatLabel.Type.VERTICAL
                } else {
                    // Day cards give the days label no type; the duration label holds vertical and
                    // the distance label holds distance.
                    runsStatLabel.type = StatLabel.Type.RUNS
                    totalDurationStatLabel.type = StatLabel.Type.VERTICAL
                    totalDistanceStatLabel.type = StatLabel.Type.DISTANCE
                }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        withState(mapViewModel, shareViewModel) { _, state ->
            cardBinding?.let { binding ->
                binding.losSummaryLabel.apply {
                    // Binds the summary label from share state; its completion lambda enables
                    // snapshots and reruns only the base invalidate.
                    bindShareCard(this, state, null) {
                        allImagesLoaded = true
                        super@RunsLiftsShareFragment.invalidate()
                    }
                }
                binding.runsStatLabel.value = state.runCount
                // For example, a DAY card puts state.distance here and an OVERVIEW card puts
                // state.vertical, matching the types set in onViewCreated.
                binding.totalDistanceStatLabel.value = if (args.type == TimeScope.DAY) state.distance else state.vertical
                binding.totalDurationStatLabel.value = if (args.type == TimeScope.DAY) state.vertical else state.timeOnRuns
                binding.daysStatLabel.value = state.daysRecorded
            }
        }
    }

    override fun createBinding(view: View) = FragmentRunsLiftsShareCardBinding.bind(view)

    companion object
}
