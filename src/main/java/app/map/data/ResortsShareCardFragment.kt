/*
 * Fragment that shows the resort pin or heatmap share card on top of the map-share base class. Its
 * parcelled arguments choose the card type, and the view model factory reads that type when it
 * builds the view model. The view accessors hand the base class the card, image, layout and badge
 * views from the view binding. A snapshot is allowed only once the fragment has been marked ready
 * and loadState is back to zero.
 */
package app.map.data

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.SlopesStateHandler
import app.bridge2.FragmentArgumentProperty
import app.bridge2.ViewModelUtils
import app.share.ui.ShareCardType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView

class ResortsShareCardFragment : BaseMapShareFragment(R.layout.fragment_resorts_share_card), app.highlights.PendingLoads {

    /**
     * Holds the ResortsShareArgs for this fragment, supplied through FragmentArgumentProperty.
     */
    private val args by FragmentArgumentProperty<ResortsShareArgs>()
    override var loadState = 0
    var isReady = false

    enum class ResortsShareMode { PIN, HEATMAP }

    override fun getCardType(): ShareCardType =
        when (args.type) {
            ResortsShareMode.PIN -> ShareCardType.RESORT_PINS
            ResortsShareMode.HEATMAP -> ShareCardType.RESORT_HEATMAP
        }

    /**
     * The binding is cast as nullable, so each accessor returns null when no view is bound.
     */
    override fun getCardView(): MaterialCardView? = (binding as FragmentResortsShareCardBinding?)?.cardSeven

    override fun getImageView(): ImageView? = (binding as FragmentResortsShareCardBinding?)?.imageSeven

    override fun getContainerLayout(): ConstraintLayout? = (binding as FragmentResortsShareCardBinding?)?.contentLayout

    override fun getGarminView(): TrackedWithGarminView? = (binding as FragmentResortsShareCardBinding?)?.garminBadge

    /**
     * Both conditions must hold: isReady set to true and loadState equal to zero.
     */
    override fun isSnapshotEnabled(): Boolean = loadState == 0 && isReady

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentResortsShareCardBinding?)?.run {
            // All four stat views take the metric type from slopesSettings, so they show their
            // values in the same units.
            listOf(
                lastStat,
                thirdStat,
                secondStat,
                firstStat,
            ).forEach {
                it.metricType = slopesSettings.metricType
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        // The base invalidate runs first, and then the share view model's current state is handed
        // to the handler built with this fragment.
        ViewModelUtils.withState(shareViewModel, SlopesStateHandler(12, this))
    }

    override fun createBinding(view: View) = FragmentResortsShareCardBinding.bind((view))
}
