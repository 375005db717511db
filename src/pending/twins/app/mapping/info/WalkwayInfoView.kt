/*
 * Shows a bottom-sheet card for a walkway feature, with its own layout and stat set. The init
 * block caches views from the binding and attaches WalkwayInfoClickListener to both buttons.
 * onStateChanged binds the quick-start view and chooses one of four visibility layouts from the
 * load result, the premium limit and the profile data. It then does one of three things: show
 * empty stats under the premium limit, launch a suspend task with the profile and a value derived
 * from the walkway path, or show only that value. updateStats rebuilds the three stat entries.
 */
package app.mapping.info

import librarymembers.*
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import app.activity2.TerrainData
import app.coroutine.CoroutineLauncher
import app.coroutine.CoroutineScopeFactory
import app.coroutine.CoroutineScopeHolder
import com.airbnb.mvrx.Fail
import app.flow.suspend.SyncSuspendTask
import app.geo.CoordinateFactory
import app.mapsearch.MapSearchState
import app.premium.QuickStartBackground
import app.resort.map.MappingSource
import app.resort.map.ParkInfo
import app.settings.UnitSystem
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewWalkwayInfoBottomSheetBinding
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.textview.MaterialTextView

class WalkwayInfoView(context: Context) : FeatureInfoView(context) {
    private val binding: ViewWalkwayInfoBottomSheetBinding
    override val purchaseButton: Button
    override val iapSource: String = "walkway_details_card"
    private val altitudeGraph: AltitudeGraphView
    private val osmInfoView: MaterialTextView
    override val altitudeGraphView: AltitudeGraphView get() = altitudeGraph

    override val osmInfoTextView: MaterialTextView get() = osmInfoView
    /**
     * Scope holder used only for the suspend task launched in onStateChanged.
     */
    private val CoroutineScope: CoroutineScopeHolder = CoroutineScopeFactory.create();
    private val stats = mutableListOf<StatLabelData>()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_walkway_info_bottom_sheet, this)
        binding = ViewWalkwayInfoBottomSheetBinding.bind(this)
        purchaseButton = binding.quickStartView.purchaseButton
        altitudeGraph = binding.altitudeGraph
        osmInfoView = binding.subtitleText
        // Index 0 makes a click report onFeatureClicked, and 1 makes it report onResortClicked,
        // through WalkwayInfoClickListener.
        binding.primaryButton.setOnClickListener(WalkwayInfoClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(WalkwayInfoClickListener(this, 1))
    }

    override fun onListenerSet() {
        binding.searchRow.listener = listener
    }

    override fun onStateChanged(state: MapSearchState) {
        val premiumLimit = state.limitPremiumData
        val quickStartView = binding.quickStartView
        val descriptionText = binding.subtitleText
        val imageView = binding.headerCard
        val titleText = binding.titleText
        val infoView = binding.detailsCard
        val infoButton = binding.secondaryButton
        val termSelectView = binding.contentLayout
        val terrainName = resources.getString(R.string.walkways)
        // Converts 10 dp to pixels for this screen, for example 20 px at density 2.0, and passes
        // it negated as the last QuickStartBackground argument.
        val y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        bindState(quickStartView, state, QuickStartBackground(terrainName, R.drawable.walkways_quick_start_background, 0f, -y))

        val terrainData = state.terrainData
        val isFailure = terrainData is Fail
        val profileData: TerrainData? = terrainData.getOrNull()

        // After the failure check, the premium limit is tested before profile data, so a limited
        // user never gets the loaded layout.
        if (isFailure) {
            termSelectView.visibility = 8
            // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; after a failure the secondary
            // button shows only without the premium limit.
            infoButton.visibility = if (premiumLimit) 8 else 0
            infoView.visibility = 4
            titleText.visibility = 4
            imageView.visibility = 4
            descriptionText.visibility = 8
        } else if (premiumLimit) {
            termSelectView.visibility = 8
            infoButton.visibility = 8
            infoView.visibility = 0
            titleText.visibility = 4
            imageView.visibility = 4
            descriptionText.visibility = 8
        } else if (profileData != null) {
            termSelectView.visibility = 8
            infoButton.visibility = 8
            infoView.visibility = 4
            titleText.visibility = 0
            imageView.visibility = 0
            // The subtitle text is hidden only for the SLOPES map source.
            descriptionText.visibility = if (mapSource == MappingSource.SLOPES) 8 else 0
        } else {
            // No failure, no limit and no data yet: only the content layout is visible.
            termSelectView.visibility = 0
            infoButton.visibility = 8
            infoView.visibility = 4
            titleText.visibility = 4
            imageView.visibility = 4
            descriptionText.visibility = 8
        }

        // Returning here means the feature is never cast to ParkInfo while the premium limit
        // applies.
        if (premiumLimit) {
            updateStats(
                null as Double?,
                null as Double?,
                null as Double?
            )
            return
        }

        // The cast throws ClassCastException unless the feature is a ParkInfo.
        val walkwayFeature = feature as ParkInfo
        val walkwayPath = walkwayFeature.path
        val walkwayLines = A1_2.N(walkwayPath)
        val walkway = CoordinateFactory.distanceOf(walkwayLines)

        // The value derived from the path may be null; the task is launched only when both it and
        // profileData are non-null.
        if (profileData != null && walkway != null) {
            CoroutineLauncher.launch(CoroutineScope, block = SyncSuspendTask(this, profileData, walkway, binding, null, 2))
        } else {
            // The fallback fills only the third slot, which is shown as the DISTANCE entry, with
            // the path-derived value, and leaves both vertical entries empty.
            updateStats(
                null as Double?,
                null as Double?,
                walkway
            )
        }
    }

    fun updateStats(
        vertical: Double?,
        distance: Double?,
        grade: Double?
    ) {
        // Clearing first keeps exactly three entries after every call.
        stats.clear()
        // Arguments map by position: vertical feeds VERTICAL_UPHILL, distance feeds the VERTICAL
        // entry labelled downhill, and grade feeds DISTANCE.
        stats.addAll(
            listOf(
                StatLabelData(
                    type = StatLabel.Type.VERTICAL_UPHILL,
                    value = vertical,
                    label = resources.getString(R.string.vertical_uphill)
                ),
                StatLabelData(
                    type = StatLabel.Type.VERTICAL,
                    value = distance,
                    label = resources.getString(R.string.vertical_downhill)
                ),
                StatLabelData(
                    type = StatLabel.Type.DISTANCE,
                    value = grade
                )
            )
        )
        // Unlike the trail card, no pinned entries are put in front of the stats.
        binding.statsScroll.setItems(stats)
    }

    override fun setMetricType(metricType: UnitSystem) {
        binding.statsScroll.setMetricType(metricType)
    }

    companion object {
        const val ZERO = 0
    }
}
