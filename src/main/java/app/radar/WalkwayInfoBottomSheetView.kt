/*
 * Shows a walkway's details in a bottom sheet card and wires its two buttons to
 * WalkwayClickListener. Each map search state update picks one of four mutually exclusive layouts
 * from the terrain data outcome and the premium cap, then refreshes the stat row. When an
 * elevation lookup and a distance are both available, the uphill and drop figures come from a
 * coroutine on the main scope. The previous job is cancelled first, so only the latest state
 * writes stats. The stat row always receives three entries, with null values where data is
 * withheld or missing.
 */
package app.radar

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.mvrx.Fail
import app.dispatch3.IconLabel
import app.map.search.MapSearchState
import app.resort.model.MapSource
import app.resort.model.Walkway
import app.spans.SpanFormatter
import app.stats2.MetricType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewWalkwayInfoBottomSheetBinding
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import com.google.android.gms.internal.measurement.g2_2
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import terrain.ElevationLookup

class WalkwayInfoBottomSheetView(context: Context) : BaseTrailInfoView(context) {
    val binding: ViewWalkwayInfoBottomSheetBinding
    override val purchaseButton: Button
    override val altitudeGraphView: AltitudeGraphView
    override val osmInfoTextView: MaterialTextView
    override val iapSource: String = "walkway_details_card"
    /**
     * MainScope runs launched jobs on the main dispatcher, so updateStats touches views on the UI
     * thread.
     */
    private val scope: CoroutineScope = MainScope()
    private var elevationJob: Job? = null
    /**
     * Reused by every updateStats call and handed by reference to the stat row.
     */
    private val statLabels = ArrayList<StatLabelData>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_walkway_info_bottom_sheet, this)
        binding = ViewWalkwayInfoBottomSheetBinding.bind(this)

        purchaseButton = this@WalkwayInfoBottomSheetView.binding.viewPremiumQuickStart2.purchaseButton
        altitudeGraphView = this@WalkwayInfoBottomSheetView.binding.altitudeGraphView
        osmInfoTextView = this@WalkwayInfoBottomSheetView.binding.subtitleText

        // The primary button fires the feature action; the secondary button's type 1 routes to the
        // resort callback.
        binding.primaryButton.setOnClickListener(
            WalkwayClickListener(
                this,
                WalkwayClickListener.DEFAULT_TYPE
            )
        )
        binding.secondaryButton.setOnClickListener(
            WalkwayClickListener(
                this,
                1
            )
        )
    }

    /**
     * Passes the same listener to the search row, so its events reach the same handler as the
     * buttons.
     */
    override fun onListenerAttached() {
        binding.searchRow.listener = listener
    }

    override fun onStateChanged(state: MapSearchState) {
        val hasExceededCap = state.limitPremiumData
        binding.run {
            // The last argument is a 10dp offset made negative and converted to pixels, e.g. -20px
            // at a density of 2.0.
            BaseTrailInfoView.applyState(
                viewPremiumQuickStart2, state,
                IconLabel(
                    resources.getString(R.string.loading_advanced_metrics),
                    R.drawable.ic_analytics,
                    0f,
                    -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
                )
            )

            val terrainData = state.terrainData

            val isFailure = terrainData is Fail
            // Holds null whenever the terrain data carries no lookup value, so the failure case is
            // checked separately.
            val elevationLookup = terrainData() as ElevationLookup?
            if (isFailure) {
                contentLayout.visibility = View.GONE
                secondaryButton.isVisible = !hasExceededCap
                secondaryCard.visibility = View.INVISIBLE
                titleText.visibility = View.INVISIBLE
                primaryCard.visibility = View.INVISIBLE
                subtitleText.isGone = true
            } else if (hasExceededCap) {
                contentLayout.visibility = View.GONE
                secondaryButton.visibility = View.GONE
                secondaryCard.visibility = View.VISIBLE
                titleText.visibility = View.INVISIBLE
                primaryCard.visibility = View.INVISIBLE
                subtitleText.isGone = true
            } else if (elevationLookup != null) {
                contentLayout.visibility = View.GONE
                secondaryButton.visibility = View.GONE
                secondaryCard.visibility = View.INVISIBLE
                titleText.visibility = View.VISIBLE
                primaryCard.visibility = View.VISIBLE
                // The subtitle is hidden only for the SLOPES map source.
                subtitleText.isGone = mapSource == MapSource.SLOPES
            } else {
                // Reached when terrain data has neither failed nor produced a lookup.
                contentLayout.visibility = View.VISIBLE
                secondaryButton.visibility = View.GONE
                secondaryCard.visibility = View.INVISIBLE
                titleText.visibility = View.INVISIBLE
                primaryCard.visibility = View.INVISIBLE
                subtitleText.isGone = true
            }
            // Cancelling before any new launch keeps an older coroutine from overwriting stats for
            // the current state.
            elevationJob?.cancel()
            if (hasExceededCap) {
                // Over the cap, all three values are cleared rather than computed.
                updateStats(null, null, null)
            } else {
                // Assumes the bound feature is a Walkway; any other type throws
                // ClassCastException.
                val walkway = feature as Walkway
                val lineString = SpanFormatter.toLineString(walkway.lineString)
                val distance = g2_2.B(lineString)
                // Without a lookup the distance alone is shown, and it may itself be null.
                if (elevationLookup != null && distance != null) {
                    elevationJob = scope.launch {
                        val drop = elevationLookup.getMaxVerticalDrop(lineString)
                        val totalUp = elevationLookup.getTotalUp(lineString)
                        updateStats(totalUp, drop, distance)
                    }
                } else {
                    updateStats(null, null, distance)
                }
            }
        }
    }

    /**
     * Replaces the list contents with a fixed order of uphill, vertical and distance entries, so
     * the row always renders three labels.
     */
    private fun updateStats(verticalUphill: Double?, vertical: Double?, distance: Double?) {
        val statLabels = statLabels
        statLabels.clear()
        statLabels.addAll(
            listOf(
                StatLabelData(
                    type = StatLabel.Type.VERTICAL_UPHILL,
                    value = verticalUphill,
                    customTypeText = resources.getString(R.string.advanced_stats_vertical_uphill),
                ),
                StatLabelData(
                    type = StatLabel.Type.VERTICAL,
                    value = vertical,
                    customTypeText = resources.getString(R.string.advanced_stats_vertical),
                ),
                StatLabelData(
                    type = StatLabel.Type.DISTANCE,
                    value = distance
                )
            )
        )
        binding.textView44.setItems(statLabels)
    }

    override fun setMetricType(metricType: MetricType) {
        // Forwarded to the stat row, which formats its values for this metric type.
        binding.textView44.metricType = metricType
    }
}
