/*
 * Shows a lift's label, icon, feature icons and stats inside the shared feature-info frame. Each
 * onStateChanged call binds the premium quick-start view, sets the resort sign from the lift's
 * label and icon, then picks one of four visibility states from the terrain result and the premium
 * limit. Stats go through updateStats, which rebuilds three rows and hands extraStats plus those
 * rows to the stats scroll view. setMetricType changes units on that same view, so formatting
 * follows whatever unit system was last set.
 */
package app.mapping.info

import librarymembers.*
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.common.UnitSystem
import app.core2.getLiftIcon
import com.airbnb.mvrx.Fail
import app.geometry.LineStrings
import app.labels.FilterLabels
import app.mapsearch.MapSearchState
import app.premium.QuickStartBackground
import app.resort.map.LiftFeature
import app.resort.map.LiftStructure
import app.resort.map.MappingSource
import app.work2.ActivityCalculator
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewLiftStructureInfoBottomSheetBinding
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Info sheet for a lift. feature must be a LiftStructure, because it is cast without a check.
 */
class LiftStructureSheet(context: Context) : FeatureInfoView(context) {
    override val purchaseButton: Button
    override val iapSource: String = "lift_details_card"

    private val binding: ViewLiftStructureInfoBottomSheetBinding
    override val osmInfoTextView: MaterialTextView
    /**
     * MainScope runs on the main dispatcher, so the stats update launched from onStateChanged
     * touches views on the UI thread.
     */
    private val scope = MainScope()
    private val extraStats = mutableListOf<StatLabelData>()
    /**
     * Holds exactly the three rows from the latest updateStats call.
     */
    private val stats = mutableListOf<StatLabelData>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lift_structure_info_bottom_sheet, this)
        binding = ViewLiftStructureInfoBottomSheetBinding.bind(this)
        // Both overrides point into the inflated layout, so they can only be assigned after bind.
        purchaseButton = binding.quickStartView.purchaseButton
        osmInfoTextView = binding.textView
        // The listener tells the buttons apart by the index: 0 for the primary button, 1 for the
        // secondary one.
        binding.button.setOnClickListener(LiftSheetClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(LiftSheetClickListener(this, 1))

    }

    override fun onListenerSet() {
        // Forwards the listener to the location row each time the base class reports a new one.
        binding.searchRowLocationView.listener = listener
    }

    override fun onStateChanged(state: MapSearchState) {
        val isLimitPremiumData = state.limitPremiumData
        val quickStartView = binding.quickStartView
        val tv: TextView = binding.textView
        val iv: View = binding.primaryImage
        val iv1: View = binding.secondaryImage
        val cardView: View = binding.cardView
        val secondaryButton: View = binding.secondaryButton
        val featureLabelView: View = binding.linearLayout
        // Sets up the premium quick-start view from the state, with the lift heading and ticket
        // background.
        bindState(
            quickStartView,
            state,
            QuickStartBackground(
                resources.getString(R.string.lifts_of_the_mountain_heading),
                R.drawable.premium_lift_ticket2,
                15f,
                0f
            )
        )
        // The aerialWayBubble tag counts only when it is exactly "yes". Without a difficulty
        // model, the default lift icon is used.
        binding.resortSignView.apply {
            val feature = feature as LiftStructure
            val text = FilterLabels.labelFor(feature, languageManager)
            // The same color is passed as both color arguments of set.
            val backgroundColor = resources.getColor(R.color.resort_detail_color_bg, null)
            val liftIcon = resort.difficultyModel?.let {
                getLiftIcon(
                    it,
                    feature.type,
                    feature.capacity,
                    feature.aerialWayBubble == "yes"
                )
            } ?: R.drawable.lift_icon

            set(text, backgroundColor, backgroundColor, liftIcon, false)
        }
        // The visibility branches follow the same priority as the gate sheet: error, loading,
        // limited, then loaded.
        val isError = state.terrainData is Fail
        val splitsData = state.terrainData.getOrNull()
        if (isError) {
            featureLabelView.isVisible = false
            // On error the secondary button shows only when premium data is not limited.
            secondaryButton.isVisible = !isLimitPremiumData
            cardView.isInvisible = true
            iv.isVisible = false
            iv1.isVisible = false
            tv.isVisible = false
        } else if (splitsData == null && !isLimitPremiumData) {
            featureLabelView.isVisible = true
            secondaryButton.isVisible = false
            cardView.isInvisible = true
            iv.isVisible = false
            iv1.isVisible = false
            tv.isVisible = false
        } else if (isLimitPremiumData) {
            // Also reached while terrain data is still null, because the limit is tested before
            // the data: null data with the limit on shows the card and keeps the label row's space
            // with isInvisible.
            featureLabelView.isInvisible = true
            secondaryButton.isGone = true
            cardView.isVisible = true
            iv.isVisible = false
            iv1.isVisible = false
            tv.isVisible = false
        } else {
            featureLabelView.isInvisible = true
            secondaryButton.isGone = true
            cardView.isInvisible = true
            // The heating and cover icons appear only when loaded data is shown.
            iv1.isVisible = (feature as LiftStructure).features.contains(LiftFeature.HEATING)
            iv.isVisible = (feature as LiftStructure).features.contains(LiftFeature.COVER)
            // Hidden for the SLOPES source, shown for any other.
            tv.isVisible = mapSource != MappingSource.SLOPES
        }

        // With limited premium data, the stats are shown empty rather than hidden.
        if (isLimitPremiumData) {
            // All three rows are still built, each with a null value.
            updateStats(null, null, null)
        } else {
            val terrainData = splitsData
            if (terrainData != null) {
                // Loaded terrain data fills in the stats asynchronously on the main scope.
                scope.launch {
                    terrainData.updateStats()
                }
            } else {
                // Without terrain data, the stats are estimated from the lift geometry, with no
                // vertical value.
                val duration = ActivityCalculator.calculateDurationHours(feature as LiftStructure)
                // Duration comes from ActivityCalculator and distance from LineStrings.length over
                // the lift's line string; vertical stays null.
                updateStats(duration, null, LineStrings.length(A1_2.N((feature as LiftStructure).lineString)))
            }
        }
    }

    fun updateStats(
        duration: Double?,
        verticalHours: Double?,
        distance: Double?
    ) {
        // Stats are replaced, not appended, so repeated state updates do not duplicate rows.
        // extraStats always come before them.
        stats.clear()
        // Row order is duration, vertical uphill, distance; only the duration row gets an explicit
        // label string.
        stats += listOf(
            StatLabelData(StatLabel.Type.DURATION_HOURS, duration, resources.getString(R.string.duration)),
            StatLabelData(StatLabel.Type.VERTICAL_UPHILL, verticalHours),
            StatLabelData(StatLabel.Type.DISTANCE, distance)
        )

        // For example, two extra stats and these three give five rows, the extras first.
        val displayedStats =
            (extraStats + stats)
        binding.statsScrollView.setItems(displayedStats)
    }

    override fun setMetricType(metricType: UnitSystem) {
        // Forwards the unit system to the stats view, which formats the values already set.
        binding.statsScrollView.setMetricType(metricType)
    }
}
