/*
 * Fills a lift's bottom sheet from the map search state. onStateChanged sets the sign, chooses
 * which views show depending on whether terrain data failed, is missing or is limited, then
 * refreshes the stats row. Stats that need the elevation lookup run in a job on a main-thread
 * scope. Each state change cancels the previous job, so an older job that has not run yet does not
 * overwrite newer stats. Both buttons go through LiftInfoClickListener to the base view's
 * listener, and the search row gets the same listener once one is attached.
 */
package app.radar

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.mvrx.Fail
import app.dispatch3.IconLabel
import app.map.search.MapSearchState
import app.mapping2.SlopeResources
import app.resort.model.LiftFeature
import app.resort.model.LiftStructure
import app.resort.model.MapSource
import app.stats2.MetricType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewLiftStructureInfoBottomSheetBinding
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatLabelData
import app.spans.SpanFormatter
import app.ui.widgets.StatItem
import com.google.android.gms.internal.measurement.g2_2
import com.google.android.material.textview.MaterialTextView
import terrain.ElevationLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import names.liftName

class LiftInfoView(context: Context) : BaseTrailInfoView(context) {
    init {
        // Property initializers and init blocks run in textual order, so the layout is inflated
        // here before binding below binds to it; moving binding above this block would bind an
        // empty view.
        LayoutInflater.from(context).inflate(R.layout.view_lift_structure_info_bottom_sheet, this)
    }

    override val purchaseButton: Button
        get() = binding.quickStartView.purchaseButton
    override val iapSource: String = "lift_details_card"
    override val osmInfoTextView: MaterialTextView
        get() = binding.textView

    val binding = ViewLiftStructureInfoBottomSheetBinding.bind(this)

    init {
        // Mode 0 is the menu button and mode 1 the retry button.
        binding.primaryButton.setOnClickListener(LiftInfoClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(LiftInfoClickListener(this, 1))
    }

    private val scope: CoroutineScope = MainScope()
    private var statsJob: Job? = null

    override fun onListenerAttached() {
        binding.searchRowView.listener = listener
    }

    override fun onStateChanged(state: MapSearchState) {
        // When premium data is limited, the stats are blanked and the card view is shown.
        val tracker = state.limitPremiumData
        applyState(
                binding.quickStartView,
                state,
                IconLabel(resources.getString(R.string.confirm_button), R.drawable.ic_info, 15.0f, 0.0f)
        )
        binding.resortSignView.run {
            val f = feature as LiftStructure
            val name = liftName(f, languageManager)
            val color = resources.getColor(R.color.ui_chairlift, null)
            // Both colour arguments get the chairlift colour. The icon falls back to the generic
            // chairlift drawable when the resort has no difficulty model.
            updateSign(
                    name,
                    color,
                    color,
                    resort.difficultyModel?.let {
                        SlopeResources.liftIcon(
                                it,
                                f.type,
                                f.capacity,
                                f.aerialWayBubble == "yes"
                        )
                    } ?: R.drawable.ic_icon_chairlift,
                    false
            )
        }
        // The cast assumes that terrain data, when present, is an ElevationLookup.
        val elevation = state.terrainData() as ElevationLookup?
        val f = feature as LiftStructure
        // Branch order matters: a failure wins over the premium limit, and missing elevation
        // counts only when data is not limited. For example, failed terrain data with
        // limitPremiumData true shows no retry button; with it false, the retry button appears.
        when {
            state.terrainData is Fail -> {
                binding.layout.isVisible = false
                binding.secondaryButton.isVisible = !tracker
                binding.cardView.isInvisible = true

                binding.trailsBadge.isVisible = false
                binding.imageView.isVisible = false
                binding.textView.isVisible = false
            }
            // Elevation is not available and there is no limit, so the layout stays visible and
            // every badge is hidden.
            elevation == null && !tracker -> {
                binding.layout.isVisible = true
                binding.secondaryButton.isVisible = false
                binding.cardView.isInvisible = true

                binding.trailsBadge.isVisible = false
                binding.imageView.isVisible = false
                binding.textView.isVisible = false
            }
            tracker -> {
                binding.layout.isInvisible = true
                binding.secondaryButton.isVisible = false
                binding.cardView.isVisible = true

                binding.trailsBadge.isVisible = false
                binding.imageView.isVisible = false
                binding.textView.isVisible = false
            }
            else -> {
                binding.layout.isInvisible = true
                binding.secondaryButton.isVisible = false
                binding.cardView.isInvisible = true

                // The badges follow the lift's feature set: heating shows the trails badge, and a
                // cover shows the image.
                binding.trailsBadge.isVisible = LiftFeature.HEATING in f.features
                binding.imageView.isVisible = LiftFeature.COVER in f.features
                // The info text shows for every map source except SLOPES.
                binding.textView.isVisible = mapSource != MapSource.SLOPES
            }
        }
        // Cancel before choosing a branch, so a pending job from the previous state cannot replace
        // these stats.
        statsJob?.cancel()
        when {
            // Limited data shows the three labels with no values.
            tracker -> showStats(null, null, null)
            // Vertical rise needs the elevation lookup, so all three values are filled together
            // inside the job. Without a lookup, the rise stays null and duration and distance show
            // at once.
            elevation != null -> statsJob = scope.launch {
                val line = SpanFormatter.toLineString(f.lineString)
                showStats(MappingHelper.rideDurationHours(f), elevation.getTotalUp(line), g2_2.B(line))
            }
            else -> showStats(
                    MappingHelper.rideDurationHours(f),
                    null,
                    g2_2.B(SpanFormatter.toLineString(f.lineString))
            )
        }
    }

    /**
     * Only the stats view takes the metric type here.
     */
    override fun setMetricType(metricType: MetricType) {
        binding.statsView.metricType = metricType
    }

    fun showStats(
            durationHours: Double?,
            verticalUphill: Double?,
            distance: Double?
    ) {
        // stats is rebuilt with exactly three labels on each call, and extraStats are placed ahead
        // of them when the view is filled.
        stats.run {
            clear()
            addAll(
                    listOf(
                            StatLabelData(
                                    StatLabel.Type.DURATION_HOURS,
                                    durationHours,
                                    customTypeText = resources.getString(R.string.stat_ride_time)
                            ),
                            StatLabelData(
                                    StatLabel.Type.VERTICAL_UPHILL,
                                    verticalUphill
                            ),
                            StatLabelData(
                                    StatLabel.Type.DISTANCE,
                                    distance
                            )
                    )
            )

            binding.statsView.setItems(extraStats + stats)
        }
    }

    /**
     * Declared after the init blocks, so these lists exist only once construction has finished;
     * showStats must not run before then.
     */
    private val extraStats = mutableListOf<StatItem>()
    val stats = mutableListOf<StatLabelData>()

    /** The status and capacity stats the map search's sheet puts ahead of [stats] (MultiLambda kind 11). */
    val statusStats: MutableList<StatItem> get() = extraStats
}
