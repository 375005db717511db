/*
 * Shows the resort share card, in pin or heatmap form chosen by its ShareType argument, and hands
 * the base share fragment the card, image and layout views from its binding. The card counts as
 * ready only when pendingCount has fallen to zero and visible has been set true, so the loading
 * code must update both before a snapshot can go ahead. Each invalidate runs the base class's pass
 * first, then collects the latest share view-model state into a StateDispatchFunction bound to
 * this fragment.
 */
package app.map.share

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.flow.suspend.FragmentArgsDelegate
import app.flow.suspend.ViewModelUtils
import app.highlights.PendingLoads
import app.sharecard.CardType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView

class ResortsShareCardFragment : BaseMapShareFragment(R.layout.fragment_resorts_share_card), PendingLoads {
    /**
     * Starts at zero, so the card counts as loaded until a load is added.
     */
    var pendingCount = 0

    /** The logos still loading, as the logos' load listener counts them down (ImageLoadListener kind 1). */
    override var loadState: Int
        get() = pendingCount
        set(value) {
            pendingCount = value
        }
    /**
     * Starts false, so isReady stays false until something sets this true.
     */
    var visible = false
    private val argsDelegate = FragmentArgsDelegate()
    val args: ResortsShareArgs by argsDelegate

    /**
     * The argument picks the card type the share view model computes for: PIN maps to resort pins,
     * HEATMAP to the resort heatmap.
     */
    override val cardType: CardType
        get() = when(args.type) {
            ShareType.PIN -> CardType.RESORT_PINS
            ShareType.HEATMAP -> CardType.RESORT_HEATMAP
        }

    override val cardView: MaterialCardView?
        get() = binding<FragmentResortsShareCardBinding>()?.seventhCard

    override val imageView: ImageView?
        get() = binding<FragmentResortsShareCardBinding>()?.seventhImage

    override val containerLayout: ConstraintLayout?
        get() = binding<FragmentResortsShareCardBinding>()?.contentLayout

    override val garminView: TrackedWithGarminView?
        get() = binding<FragmentResortsShareCardBinding>()?.garminView

    override val isReady: Boolean
        get() = pendingCount == 0 && visible

    override fun invalidate() {
        super.invalidate()
        ViewModelUtils.collectLatest(shareViewModel, StateDispatchFunction(this, 0))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding<FragmentResortsShareCardBinding>()?.apply {
            // All four stat labels take the user's metric setting once the view exists; if there
            // is no binding the block is skipped.
            listOf(fourthStatLabel, thirdStatLabel, secondStatLabel, firstStatLabel).forEach { statLabel ->
                statLabel.metricType = slopesSettings.metricType
            }
        }
    }

    override fun createBinding(
        view: View
    ): ViewBinding = FragmentResortsShareCardBinding.bind(view)

    enum class ShareType {
        PIN, HEATMAP
    }
}
