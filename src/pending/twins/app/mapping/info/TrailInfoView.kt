/*
 * Shows a bottom-sheet card for one ski trail and keeps it in step with map search state. The init
 * block inflates the layout, caches views from the binding and wires two action buttons, and
 * onListenerSet passes the host listener on to the search row. Each onStateChanged call binds the
 * quick-start view, draws the difficulty sign and picks one of four visibility layouts from the
 * terrain load result and the premium limit. It then either fills the stats with empty values or
 * launches a coroutine that receives the loaded profile, the binding and a colour. updateStats
 * replaces the stat list shown in the scroll view.
 */
package app.mapping.info

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import app.activity2.TerrainData
import app.coroutine.CoroutineLauncher
import app.coroutine.CoroutineScopeFactory
import app.coroutine.CoroutineScopeHolder
import app.core2.getDifficultyColor
import app.core2.getDifficultyIcon
import app.filter.FilterLabels
import com.airbnb.mvrx.Fail
import app.mapsearch.MapSearchState
import app.premium.QuickStartBackground
import app.resort.InfoSheetHost
import app.resort.map.MappingSource
import app.resort.map.ResortRouteEvent
import app.settings.UnitSystem
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTrailInfoBottomSheetBinding
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.google.android.material.textview.MaterialTextView

class TrailInfoView(context: Context) : FeatureInfoView(context), InfoSheetHost {
    private val binding: ViewTrailInfoBottomSheetBinding
    override val purchaseButton: Button
    override val iapSource: String = "run_details_card"
    private val altitudeGraph: AltitudeGraphView
    private val osmInfoView: MaterialTextView
    override val altitudeGraphView: AltitudeGraphView get() = altitudeGraph

    override val osmInfoTextView: MaterialTextView get() = osmInfoView
    /**
     * One scope holder per card; the profile-loading coroutine started in onStateChanged runs in
     * it.
     */
    private val CoroutineScope: CoroutineScopeHolder = CoroutineScopeFactory.create();
    /**
     * pinnedStats is always shown ahead of stats, and only stats is rewritten by updateStats.
     */
    private val pinnedStats = mutableListOf<StatLabelData>()
    private val stats = mutableListOf<StatLabelData>()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_trail_info_bottom_sheet, this)
        binding = ViewTrailInfoBottomSheetBinding.bind(this)
        purchaseButton = binding.quickStartView.purchaseButton
        altitudeGraph = binding.altitudeGraph
        osmInfoView = binding.secondText
        // Routes altitude graph callbacks to this card.
        altitudeGraph.listener = this
        // Each button gets its own listener instance with a distinct index, 0 for the first button
        // and 1 for the second.
        binding.firstButton.setOnClickListener(ActionClickListener(this, 0))
        binding.secondButton.setOnClickListener(ActionClickListener(this, 1))
    }

    override fun onListenerSet() {
        binding.searchRowView.listener = listener
    }

    override fun onStateChanged(state: MapSearchState) {
        val premiumLimit = state.limitPremiumData
        val quickStartView = binding.quickStartView
        val descriptionText = binding.secondText
        val imageView = binding.firstCard
        val titleText = binding.firstText
        val infoView = binding.secondCard
        val infoButton = binding.secondButton
        val termSelectView = binding.layout
        // The cast throws ClassCastException unless the feature is a ResortRouteEvent, so this
        // card must only hold trail features when state arrives.
        val trail = feature as ResortRouteEvent
        val resort = resort
        val languageManager = languageManager
        val terrainName = resources.getString(R.string.terrain)
        bindState(quickStartView, state, QuickStartBackground(terrainName, R.drawable.skis_quick_start_background, -25f, 0f))
        val diffModel = resort.difficultyModel
        // Colour resource id for the difficulty, falling back to holo_purple when the resort has
        // no difficulty model; diffColour, handed to the profile loader, swaps in slopes_black for
        // trails that use black.
        val diffBackgroundColour = diffModel?.getDifficultyColor(trail.difficulty) ?: android.R.color.holo_purple
        val diffColour = if (trail.usesBlackColor()) {
            R.color.slopes_black
        } else {
            diffBackgroundColour
        }

        val diffView = binding.resortSignView
        val shouldObscurePaths = state.canViewLiveStatus
        val difficulty = trail.difficulty
        val difficultyModel = resort.difficultyModel
        // The same colour choice is made again here, this time for both colour arguments of
        // setSign.
        val backgroundColor = difficultyModel?.getDifficultyColor(difficulty) ?: android.R.color.holo_purple
        val fontColor = if (trail.usesBlackColor()) {
            R.color.slopes_black
        } else {
            backgroundColor
        }
        val icon = difficultyModel?.getDifficultyIcon(difficulty) ?: R.drawable.ski_difficulty_other
        val obscuredText = diffView.getResources().getString(R.string.obscured)
        val builder = StringBuilder()
        // Placeholder label: the obscured text repeated eight times
        repeat(8) {
            builder.append(obscuredText)
        }
        // The localized trail name is shown only when canViewLiveStatus is true; otherwise the
        // placeholder built above is used.
        val label = if (shouldObscurePaths) FilterLabels.localizedName(trail, languageManager) else builder
        val color = diffView.getResources().getColor(fontColor, null)
        // The final flag is true only when signTag equals the exact string yes.
        diffView.setSign(label, color, color, icon, trail.signTag == "yes")

        val terrainData = state.terrainData
        val isFailure = terrainData is Fail
        val profileData: TerrainData? = terrainData.getOrNull()

        // A Fail result is checked first, so it wins over the premium limit: with Fail and
        // premiumLimit both set, this branch runs and the second button is hidden as well.
        if (isFailure) {
            // Visibility values are the Android View constants: 0 is VISIBLE, 4 INVISIBLE and 8
            // GONE.
            termSelectView.visibility = 8
            infoButton.visibility = if (!premiumLimit) 0 else 8
            infoView.visibility = 4
            titleText.visibility = 4
            imageView.visibility = 4
            descriptionText.visibility = 8
        } else if (profileData == null && !premiumLimit) {
            termSelectView.visibility = 0
            infoButton.visibility = 8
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
        } else {
            termSelectView.visibility = 8
            infoButton.visibility = 8
            infoView.visibility = 4
            titleText.visibility = 0
            imageView.visibility = 0
            // Loaded data: the first card and first text show, and the second text is visible for
            // every map source except SLOPES.
            descriptionText.visibility = if (mapSource != MappingSource.SLOPES) 0 else 8
        }

        // Stats stay empty under the premium limit even when profile data was loaded; the
        // coroutine starts only for unrestricted loaded data.
        if (premiumLimit) {
            updateStats(null as Double?, null as Double?, null as Double?)
        } else if (profileData != null) {
            CoroutineLauncher.launch(CoroutineScope, block = ProfileLoadLambda(this, profileData, binding, diffColour, null))
        } else {
            updateStats(null as Double?, null as Double?, null as Double?)
        }
    }

    fun updateStats(
        vertical: Double?,
        distance: Double?,
        grade: Double?
    ) {
        // Clearing first keeps the list at exactly three entries across repeated calls.
        stats.clear()
        stats.addAll(
            listOf(
                StatLabelData(
                    type = StatLabel.Type.VERTICAL,
                    value = vertical
                ),
                StatLabelData(
                    type = StatLabel.Type.DISTANCE,
                    value = distance
                ),
                StatLabelData(
                    type = StatLabel.Type.SLOPE,
                    value = grade,
                    label = resources.getString(R.string.label_unit_degrees)
                )
            )
        )
        // A new concatenated list is passed each time, with pinned entries first.
        binding.statsScrollView.setItems(pinnedStats + stats)
    }

    override fun setMetricType(metricType: UnitSystem) {
        binding.statsScrollView.setMetricType(metricType)
    }
}
