/*
 * Epoxy model for a resort's conditions card. One bind call chooses between an empty state and the
 * status subtitle, then fills a lift gauge and a run gauge from the lift and run counts. It also
 * writes the summary headline and how long ago the report was updated, and hands the forecast
 * attributes and their views to one further call. A lazily created HackyMavericksEpoxyController
 * feeds a nested list with a wind-report row, and a change to the chip group's selection asks that
 * controller to rebuild.
 */
package com.zalmetix.slopes.ui.resorts

import android.icu.text.NumberFormat
import android.icu.text.RelativeDateTimeFormatter
import androidx.core.view.isVisible
import charts.ChartSegment
import colors.RunColorResolver
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.p0_2
import com.bumptech.glide.c_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortConditionsBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.FeatureStatusLifts
import com.zalmetix.slopes.vo.FeatureStatusRuns
import formatters.DurationFormatter
import models.Region
import models.Region.RunDifficulty
import models.ResortConditions
import units.MetricType
import viewbinding.ViewBinding
import java.math.RoundingMode
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@EpoxyModelClass
abstract class ResortConditionsItem : BaseEpoxyModel<ItemResortConditionsBinding>() {
    @EpoxyAttribute
    var resortName: String? = null

    @EpoxyAttribute
    var region: Region? = null

    @EpoxyAttribute
    var allowEmptyState: Boolean = false

    @EpoxyAttribute
    var runStatus: FeatureStatusRuns? = null

    @EpoxyAttribute
    var liftStatus: FeatureStatusLifts? = null

    /**
     * Read on every bind for the headline and the updated time, so it must be set even when both
     * status attributes are null.
     */
    @EpoxyAttribute
    lateinit var conditions: ResortConditions

    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    lateinit var aboutDataClickListener: p0_2

    @EpoxyAttribute
    var showForecast: Boolean = false

    @EpoxyAttribute
    lateinit var forecast: List<*>

    @EpoxyAttribute
    var temperature: Double = 0.0

    @EpoxyAttribute
    lateinit var openForecastDetailsClickListener: p0_2

    /**
     * Created once per model instance, on first use. Its build callback reads resortName and
     * conditions when it runs, so each rebuild picks up the current values; with a null resortName
     * it builds no rows.
     */
    private val epoxyController by lazy {
        HackyMavericksEpoxyController { this@ResortConditionsItem.resortName?.let {
            resortWindReport {
                id("windReport")
                resortName(it)
                conditions(this@ResortConditionsItem.conditions)
            }
        } }
    }

    override fun getDefaultLayout(): Int = R.layout.item_resort_conditions

    /**
     * This overrides the raw ViewBinding entry point, so the cast throws ClassCastException if the
     * model is bound to any other binding.
     */
    override fun bind(viewBinding: ViewBinding) {
        viewBinding as ItemResortConditionsBinding

        val chartArea = viewBinding.container
        val subtitle = viewBinding.subtitle
        val emptyState = viewBinding.layout
        val aboutDataButton = viewBinding.button

        // With both lift and run status missing, the empty state is always shown and the
        // status-text check is skipped.
        if (runStatus == null && liftStatus == null) {
            emptyState.isVisible = true
            subtitle.isVisible = false
            aboutDataButton.isVisible = true
        } else {
            // Example: summary null, updatedAt set and every list empty gives true, because
            // updatedAt is non-null; all null or empty gives false.
            val hasStatusData =
                listOf(conditions.summary, conditions.updatedAt, conditions.alerts, conditions.warnings, conditions.closures, conditions.notes)
                    .any {
                        when (it) {
                            is Collection<*> ->
                                // Count conditions as empty if all attributes are cleared
                                it.isNotEmpty()
                            else -> it != null
                        }
                    }

            // With some status present, the empty state replaces the subtitle only when there is
            // no status text and the caller opted in through allowEmptyState; otherwise the
            // subtitle shows even with no data.
            if (!hasStatusData && allowEmptyState) {
                emptyState.isVisible = true
                subtitle.isVisible = false
                aboutDataButton.isVisible = true
            } else {
                emptyState.isVisible = false
                subtitle.isVisible = true
                aboutDataButton.isVisible = false
            }
        }

        viewBinding.run {
            val resources = chartArea.resources
            // A change dated exactly seven days ago or earlier is hidden, because the comparison
            // below is strict.
            val lastWeek = LocalDate.now().minusDays(7)
            val resortRegion = region ?: Region.NORTH_AMERICA

            // Missing lift status defaults to total 1 and open 0, so the gauge shows one closed
            // unit; for example, total 20 and open 12 give an open segment of 12 and a closed
            // segment of 8.
            val nonOpenLifts = (liftStatus?.total ?: 1) - (liftStatus?.open ?: 0)
            val liftText = liftStatus?.change
                ?.takeIf { it.date > lastWeek }
                ?.let { liftChange ->
                    resources.getString(R.string.resort_conditions_sheet_lifts_section_detail, liftChange.amount).let {
                        "${DATE_FORMATTER.format(liftChange.date)}: +$it"
                    }
                }

            segmentsGauge.segments = listOf(
                ChartSegment(liftStatus?.open?.toDouble() ?: 0.0, resources.getColor(R.color.open, null)),
                ChartSegment(nonOpenLifts.toDouble(), resources.getColor(R.color.closed, null)),
            )
            valueText.text = resources.getString(
                R.string.resort_card_lift_count,
                liftStatus?.open ?: 0,
                liftStatus?.total ?: 1,
            )
            sectionLabel.text = liftText
            sectionLabel.isVisible = liftText != null

            val nonOpenRuns = (runStatus?.total ?: 1) - (runStatus?.open ?: 0)
            // A null runStatus gives 0 / 1.0 = 0; with 30 of 40 runs open this is 0.75, which the
            // footnote shows as 75%.
            val percentOpen = (runStatus?.open ?: 0) / (runStatus?.total?.toDouble() ?: 1.0)
            val segments = buildList {
                RunDifficulty.entries.forEach {
                    // UNKNOWN is skipped here, and difficulties missing from byDifficulty add no
                    // segment. Park runs are added after the ranked difficulties, in their own
                    // color.
                    if (it == RunDifficulty.UNKNOWN) return@forEach
                    runStatus?.byDifficulty?.get(it.rawValue)?.let { count ->
                        add(ChartSegment(
                            percent = count.toDouble() * percentOpen * (runStatus?.total ?: 1),
                            color = resources.getColor(RunColorResolver.resolve(resortRegion, it), null)
                        ))
                    }
                }
                runStatus?.byDifficulty?.get("park")?.let { count ->
                    add(ChartSegment(
                        percent = count.toDouble() * percentOpen * (runStatus?.total ?: 1),
                        color = resources.getColor(R.color.park, null)
                    ))
                }
                // Only an empty map adds the unknown-colored open segment; a null map compares
                // null with 0, which is false, so only the closed segment follows.
                if (runStatus?.byDifficulty?.size == 0) {
                    add(ChartSegment(
                        percent = (runStatus?.open ?: 0).toDouble(),
                        color = resources.getColor(R.color.unknown, null)
                    ))
                }
                // The closed segment always comes last, after every open segment.
                add(ChartSegment(nonOpenRuns.toDouble(), resources.getColor(R.color.closed, null)))
            }
            val runText = runStatus?.change
                ?.takeIf { it.date > lastWeek }
                ?.let {
                    val amountText = resources.getString(R.string.resort_conditions_sheet_runs_section_detail, it.amount)
                    "${DATE_FORMATTER.format(it.date)}: +$amountText"
                }

            secondSegmentsGauge.segments = segments
            footnote.text = resources.getString(R.string.resort_conditions_sheet_runs_percent, PERCENT_FORMATTER.format(percentOpen))

            footerText.text = runText
            footerText.isVisible = runText != null
        }

        viewBinding.run {
            headline.text = conditions.summary
            val updatedAt = conditions.updatedAt
            if (updatedAt != null) {
                detailText.text = chartArea.resources.getString(
                    R.string.resort_sheet_updated_at_detail,
                    DurationFormatter.format(Duration.between(updatedAt, Instant.now()), RelativeDateTimeFormatter.Direction.LAST)
                )
            } else {
                detailText.setText(R.string.resort_sheet_updated_at_unknown)
            }
            button.setOnClickListener(aboutDataClickListener)
            // Setting the controller here builds its models, so the wind-report row reflects the
            // conditions set for this bind.
            recyclerView.setControllerAndBuildModels(epoxyController)
            scrollView.isHorizontalScrollBarEnabled = false
            // Any change in chip selection rebuilds the nested wind-report list.
            chipGroup.setOnCheckedStateChangeListener { _, _ ->
                epoxyController.requestModelBuild()
            }

            c_2.Q(metricType, forecast, temperature, showForecast, summaryText, icon, layoutAccuWeatherForecast, layoutOpenSnowForecast, actionButton, openForecastDetailsClickListener)
        }
    }

    companion object {
        val DATE_FORMATTER = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        /**
         * No fraction digits and half-up rounding, so 0.625 shows as 63% rather than the 62% that
         * ICU's default half-even rounding would give.
         */
        val PERCENT_FORMATTER = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 0
            roundingMode = RoundingMode.HALF_UP.ordinal
        }
    }
}
