/*
 * Draws a trail's bottom-sheet card. On each state change it redraws the difficulty sign, chooses
 * which of the graph placeholder, retry button, premium card and title shimmer are visible, and
 * refreshes the stats row. Stats come straight from updateStats when premium data is limited or no
 * terrain lookup is available. Otherwise they come from a TrailStatsLoader launched on a
 * main-thread scope, which does its heavy work on the default dispatcher and then calls
 * updateStats. Each state change cancels the previous loader job before it starts another. The
 * primary and secondary buttons go through ResortActionClickListener with indices 0 and 1.
 */
package app.radar

import terrain.ElevationLookup
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.airbnb.mvrx.Fail
import app.dispatch3.IconLabel
import app.map.search.MapSearchState
import app.mapping2.SlopeResources
import app.profile.CompassDirection
import app.profile.ProfileMetricTarget
import app.resort.model.MapSource
import app.resort.model.Trail
import app.stats2.MetricType
import app.ui.widgets.StatItem
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTrailInfoBottomSheetBinding
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import customtabs.MappingHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TrailInfoBottomSheetView(context: Context) : BaseTrailInfoView(context), ProfileMetricTarget {
    init {
        // Inflation sits in an init block placed before the binding property because initializers
        // run in textual order, and the binding needs the inflated children to exist.
        LayoutInflater.from(context).inflate(R.layout.view_trail_info_bottom_sheet, this)
    }

    val binding = ViewTrailInfoBottomSheetBinding.bind(this)
    override val altitudeGraphView = binding.altitudeGraphView
    override val osmInfoTextView = binding.subtitleText
    override val purchaseButton = binding.viewPremiumQuickStart.purchaseButton
    override val iapSource = "run_details_card"
    /**
     * Launched loaders run on the main dispatcher, so they can write to views between their
     * background withContext steps.
     */
    private val scope = MainScope()
    /**
     * The header items are exposed mutably through statusStats and are always placed ahead of
     * statLabels when the stats row is drawn.
     */
    private val headerLabels = ArrayList<StatItem>()
    private val statLabels = ArrayList<StatLabelData>()

    /** The status stat the map search's sheet puts ahead of [stats] (MultiLambda kind 11). */
    val statusStats: MutableList<StatItem> get() = headerLabels
    val stats: List<StatLabelData> get() = statLabels
    private var statsJob: Job? = null

    init {
        altitudeGraphView.listener = this

        // Index 0 opens the feature options; index 1 falls into the terrain-retry branch of
        // ResortActionClickListener.
        binding.primaryButton.setOnClickListener(ResortActionClickListener(this, DEFAULT_INDEX))
        binding.secondaryButton.setOnClickListener(ResortActionClickListener(this, 1))
    }

    override fun onListenerAttached() {
        binding.searchRow.listener = listener
    }

    /**
     * Runs from bind after the fields are assigned; the cast below throws ClassCastException if
     * the bound feature is not a Trail.
     */
    override fun onStateChanged(state: MapSearchState) {
        val limitPremiumData = state.limitPremiumData
        val quickStartView = binding.viewPremiumQuickStart
        val subtitleText = binding.subtitleText
        val combinedShimmer = binding.primaryCard
        val combinedText = binding.titleText
        val limitedContainer = binding.secondaryCard
        val limitedButton = binding.secondaryButton
        val graphSquigglesContainer = binding.contentLayout
        val eligibleLabel = resources.getString(R.string.eligible_for_premium)
        BaseTrailInfoView.applyState(
            quickStartView,
            state,
            IconLabel(eligibleLabel, R.drawable.ic_regrow_slopes, -25f, 0f)
        )

        val trail = feature as Trail
        val difficultyModel = resort.difficultyModel
        val difficultyModel2 = resort.difficultyModel
        // With no difficulty model the colour falls back to holo_purple. Parks then replace the
        // fill with noSlopeColor, which is used for both the sign's base and text colour.
        val trailColor = if (difficultyModel2 != null) {
            SlopeResources.difficultyColor(difficultyModel2, trail.difficulty)
        } else {
            android.R.color.holo_purple
        }
        val fillPaintColor = if (trail.isPark) R.color.noSlopeColor else trailColor
        binding.resortSignView.apply {
            val colour = resources.getColor(fillPaintColor, null)
            updateSign(
                text = if (!state.limitPremiumData) {
                    MappingHelper.difficultyLabel(trail, languageManager)
                } else {
                    // Placeholder repeated while the difficulty is hidden
                    val unknownMark = resources.getString(R.string.difficulty_unknown)
                    StringBuilder().apply {
                        repeat(8) { append(unknownMark) }
                    }
                },
                baseColor = colour,
                textColor = colour,
                iconRes = if (difficultyModel != null) {
                    SlopeResources.difficultyIcon(difficultyModel, trail.difficulty)
                } else {
                    R.drawable.ic_default_resort
                },
                showTrees = trail.pisteGladed == "yes",
            )
        }

        // Invoking the async terrain value yields its loaded lookup, or null when there is none; a
        // Fail marks a failed load.
        val elevationData = state.terrainData
        val elevationLookup = elevationData() as ElevationLookup?
        when {
            elevationData is Fail -> {
                graphSquigglesContainer.visibility = View.GONE
                limitedButton.visibility = if (!limitPremiumData) View.VISIBLE else View.GONE
                limitedContainer.visibility = View.INVISIBLE
                combinedText.visibility = View.INVISIBLE
                combinedShimmer.visibility = View.INVISIBLE
                subtitleText.visibility = View.GONE
            }
            elevationLookup == null && !limitPremiumData -> {
                graphSquigglesContainer.visibility = View.VISIBLE
                limitedButton.visibility = View.GONE
                limitedContainer.visibility = View.INVISIBLE
                combinedText.visibility = View.INVISIBLE
                combinedShimmer.visibility = View.INVISIBLE
                subtitleText.visibility = View.GONE
            }
            limitPremiumData -> {
                graphSquigglesContainer.visibility = View.GONE
                limitedButton.visibility = View.GONE
                limitedContainer.visibility = View.VISIBLE
                combinedText.visibility = View.INVISIBLE
                combinedShimmer.visibility = View.INVISIBLE
                subtitleText.visibility = View.GONE
            }
            else -> {
                graphSquigglesContainer.visibility = View.GONE
                limitedButton.visibility = View.GONE
                limitedContainer.visibility = View.INVISIBLE
                combinedText.visibility = View.VISIBLE
                combinedShimmer.visibility = View.VISIBLE
                subtitleText.visibility = if (mapSource != MapSource.SLOPES) View.VISIBLE else View.GONE
            }
        }

        // Cancelling first keeps an older loader from writing stats or graph data from an earlier
        // state over this one.
        statsJob?.cancel()
        when {
            limitPremiumData -> {
                // vipLocked true keeps a FACING entry with no text even though no direction is
                // known.
                updateStats(null, null, null, null, true)
            }
            elevationLookup != null -> {
                val statsLoader = TrailStatsLoader(
                    view = this,
                    elevationLookup = elevationLookup,
                    defaultColor = fillPaintColor,
                    binding = binding,
                    trailState = state,
                )
                statsJob = scope.launch {
                    statsLoader.run()
                }
            }
            else -> {
                // With no lookup (still loading or failed), the row shows vertical, distance and
                // slope with null values.
                updateStats(null, null, null, null, false)
            }
        }
    }

    /**
     * Rebuilds the row from scratch: first a FACING entry, only when a direction is known or
     * vipLocked is set, then vertical, distance and slope, all preceded by the header items.
     * VARIED uses the generic other-selection text. Any other direction takes the string-array
     * entry at its enum ordinal, so the array order must match CompassDirection.
     */
    fun updateStats(vertical: Double?, distance: Double?, slope: Double?, direction: CompassDirection?, vipLocked: Boolean) {
        statLabels.clear()
        if (direction != null || vipLocked) {
            statLabels.add(StatLabelData(StatLabel.Type.FACING, null, direction?.let {
                when (it) {
                    CompassDirection.VARIED -> resources.getString(R.string.selections_other_selection)
                    else -> resources.getStringArray(R.array.directionCutsss)[it.ordinal]
                }
            }))
        }

        statLabels += listOf(
            StatLabelData(StatLabel.Type.VERTICAL, value = vertical),
            StatLabelData(StatLabel.Type.DISTANCE, value = distance),
            StatLabelData(StatLabel.Type.SLOPE, value = slope, customTypeText = resources.getString(R.string.label_slope_stat)),
        )

        binding.textView4.setItems(headerLabels + statLabels)
    }

    override fun setMetricType(metricType: MetricType) {
        binding.textView4.metricType = metricType
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
