/*
 * Binds a precomputed SummaryStats into fifteen StatLabel views of the key-stats layout. Binding
 * runs in a fixed order: it sets the distance metric type on every label, assigns each label's
 * value, attaches click listeners to the four record labels, and finally shows or hides the three
 * season labels.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.view.View
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryKeyStatsBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.util.DistanceMetricType
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.vo.SummaryStats

abstract class SummaryKeyStatsItem : BaseEpoxyModel<ItemSummaryKeyStatsBinding>() {

    override fun getDefaultLayout(): Int = R.layout.item_summary_key_stats

    /**
     * Each lateinit property must be assigned before bind runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var metricType: DistanceMetricType
    lateinit var summaryStats: SummaryStats
    /**
     * Defaults to false, so the season labels show unless the caller turns them off.
     */
    var hideSeasonStats: Boolean = false
    lateinit var topSpeedClickListener: View.OnClickListener
    lateinit var tallestRunClickListener: View.OnClickListener
    lateinit var peakAltClickListener: View.OnClickListener
    lateinit var longestRunClickListener: View.OnClickListener

    override fun ItemSummaryKeyStatsBinding.bind() {
        // The season labels also get the unit here, even when they are hidden below.
        listOf<StatLabel>(
            daysLabel,
            verticalLabel,
            runsLabel,
            distanceLabel,
            totalTimeLabel,
            avgRunVerticalLabel,
            avgRunDistanceLabel,
            avgSpeedLabel,
            daysPerSeasonLabel,
            daysInRowLabel,
            daysInSeasonLabel,
            topSpeedLabel,
            tallestLabel,
            peakAltLabel,
            longestLabel,
        ).forEach { statLabel ->
            statLabel.metricType = metricType
        }

        // Values are assigned as Doubles, so count fields are converted; for example, 12 days
        // becomes 12.0.
        daysLabel.value = summaryStats.totalDays.toDouble()
        verticalLabel.value = summaryStats.totalRunVertical
        runsLabel.value = summaryStats.totalRuns.toDouble()
        distanceLabel.value = summaryStats.totalRunDistance
        totalTimeLabel.value = summaryStats.totalTime
        avgRunVerticalLabel.value = summaryStats.avgRunVertical
        avgRunDistanceLabel.value = summaryStats.avgRunDistance
        avgSpeedLabel.value = summaryStats.avgRunSpeed
        daysPerSeasonLabel.value = summaryStats.seasonAvgDays
        daysInRowLabel.value = summaryStats.seasonBiggestDayStreak.toDouble()
        daysInSeasonLabel.value = summaryStats.seasonMaxDays.toDouble()
        topSpeedLabel.value = summaryStats.topRunSpeed
        tallestLabel.value = summaryStats.tallestRun
        peakAltLabel.value = summaryStats.peakAltitude
        longestLabel.value = summaryStats.longestRun

        // Only the top speed, tallest run, peak altitude and longest run labels get click
        // listeners.
        topSpeedLabel.setOnClickListener(topSpeedClickListener)
        tallestLabel.setOnClickListener(tallestRunClickListener)
        peakAltLabel.setOnClickListener(peakAltClickListener)
        longestLabel.setOnClickListener(longestRunClickListener)

        listOf<StatLabel>(
            daysPerSeasonLabel,
            daysInRowLabel,
            daysInSeasonLabel,
        ).forEach {
            // Visibility is set in both directions, so binding again with hideSeasonStats false
            // shows the labels again, and GONE leaves no blank space.
            it.visibility = if (hideSeasonStats) View.GONE else View.VISIBLE
        }
    }
}
