/*
 * Binds an Epoxy row comparing the current season's totals with other seasons in three columns.
 * Eight StatLabel views show summaryStats. A second column of text views shows
 * wholeCompareSummaryStats as bare numbers, and a third column shows comparisonStats, visible only
 * when showComparison is true. The ascent row is hidden when neither summaryStats nor
 * comparisonStats has a positive ascent. The action button passes clicks to
 * selectSeasonClickListener, and seasonStartDate fills textView9 with a formatted start-date
 * label.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSeasonComparisonBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.StatLabel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.model.SummaryStats
import app.stats2.MetricType

@EpoxyModelClass
abstract class SeasonComparisonItem : BaseEpoxyModel<ItemSeasonComparisonBinding>() {
    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    lateinit var summaryStats: SummaryStats

    @EpoxyAttribute
    lateinit var versusTitle: String

    @EpoxyAttribute
    var seasonStartDate: LocalDate? = null

    @EpoxyAttribute
    lateinit var wholeCompareSummaryStats: SummaryStats

    @EpoxyAttribute
    var comparisonStats: SummaryStats? = null

    @EpoxyAttribute
    var showComparison: Boolean = false

    @EpoxyAttribute
    lateinit var selectSeasonClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(binding: ItemSeasonComparisonBinding) {
        val context = binding.root.context
        val resources = binding.root.resources
        // Gathering the labels in one array lets all eight take the same metricType in one pass;
        // the order of this array has no effect.
        val statLabels = arrayOf(
            binding.statLabel3,
            binding.statLabel5,
            binding.statLabel7,
            binding.statLabel8,
            binding.statLabel4,
            binding.statLabel6,
            binding.statLabel2,
            binding.statLabel1,
        )

        statLabels.forEach { it.metricType = metricType }

        with(binding) {
            textView10.text = versusTitle
            actionButton.setOnClickListener(selectSeasonClickListener)
            // Day and run counts are Ints, so they are converted to Double to match the other
            // values assigned to StatLabel.value.
            statLabel3.value = summaryStats.totalDays.toDouble()
            statLabel5.value = summaryStats.totalRuns.toDouble()
            statLabel7.value = summaryStats.totalTime
            statLabel8.value = summaryStats.totalRunVertical
            statLabel1.value = summaryStats.totalAscent
            statLabel4.value = summaryStats.totalRunDistance
            statLabel6.value = summaryStats.topRunSpeed
            // avgRunSpeed is assigned as is here, while the text views below put 0.0 in its place
            // when it is null.
            statLabel2.value = summaryStats.avgRunSpeed

            // includeUnit = false, so these texts hold only the formatted number, without unit text.
            textView13.text = StatLabel.Type.DAYS_RECORDED.getValueString(context, wholeCompareSummaryStats.totalDays.toDouble(), metricType, includeUnit = false)
            textView15.text = StatLabel.Type.RUNS.getValueString(context, wholeCompareSummaryStats.totalRuns.toDouble(), metricType, includeUnit = false)
            textView17.text = StatLabel.Type.DURATION_HOURS.getValueString(context, wholeCompareSummaryStats.totalTime, metricType, includeUnit = false)
            textView18.text = StatLabel.Type.SEASON_VERTICAL.getValueString(context, wholeCompareSummaryStats.totalRunVertical, metricType, includeUnit = false)
            textView11.text = StatLabel.Type.SEASON_VERTICAL_UPHILL.getValueString(context, wholeCompareSummaryStats.totalAscent, metricType, includeUnit = false)
            textView14.text = StatLabel.Type.DISTANCE.getValueString(context, wholeCompareSummaryStats.totalRunDistance, metricType, includeUnit = false)
            textView16.text = StatLabel.Type.TOP_SPEED.getValueString(context, wholeCompareSummaryStats.topRunSpeed, metricType, includeUnit = false)
            textView12.text = StatLabel.Type.AVG_SPEED.getValueString(context, wholeCompareSummaryStats.avgRunSpeed ?: 0.0, metricType, includeUnit = false)

            // All nine comparison-column views share one visibility, so when showComparison is
            // false the whole column, including the start-date label textView9, is GONE.
            val visibility = if (showComparison) View.VISIBLE else View.GONE
            arrayOf(
                textView9,
                textView3,
                textView5,
                textView7,
                textView8,
                textView1,
                textView4,
                textView6,
                textView2,
            ).forEach{
                it.visibility = visibility
            }

            // Ascent shows if either side has a positive total, and a null comparisonStats counts
            // as 0.0. For example, 0.0 here and 1200.0 in comparisonStats still shows the row.
            val hasAscent = summaryStats.totalAscent > 0 || (comparisonStats?.totalAscent ?: 0.0) > 0
            val ascentVisibility = if (hasAscent) View.VISIBLE else View.GONE
            listOf(statLabel1, textView11).forEach {
                it.visibility = ascentVisibility
            }
            // textView1 already took the shared column visibility above, and this overrides it so
            // the comparison ascent cell needs both hasAscent and showComparison. For example,
            // hasAscent false with showComparison true leaves it GONE.
            textView1.visibility =
                if (hasAscent && showComparison) View.VISIBLE else View.GONE

            // A null seasonStartDate blanks the label. Otherwise the date is formatted in the
            // default locale's SHORT style and inserted into the string resource.
            seasonStartDate?.let {
                textView9.text = resources.getString(
                    R.string.logbook_summary_time_spent_compare_start_label,
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(it),
                )
            } ?: run { textView9.text = "" }

            // Inside run, totalDays and the other stat fields resolve on comparisonStats, while
            // context and metricType still come from the enclosing scope.
            comparisonStats?.run {
                textView3.text = StatLabel.Type.DAYS_RECORDED.getValueString(context, totalDays.toDouble(), metricType, includeUnit = false)
                textView5.text = StatLabel.Type.RUNS.getValueString(context, totalRuns.toDouble(), metricType, includeUnit = false)
                textView7.text = StatLabel.Type.DURATION_HOURS.getValueString(context, totalTime, metricType, includeUnit = false)
                textView8.text = StatLabel.Type.SEASON_VERTICAL.getValueString(context, totalRunVertical, metricType, includeUnit = false)
                textView1.text = StatLabel.Type.SEASON_VERTICAL_UPHILL.getValueString(context, totalAscent, metricType, includeUnit = false)
                textView4.text = StatLabel.Type.DISTANCE.getValueString(context, totalRunDistance, metricType, includeUnit = false)
                textView6.text = StatLabel.Type.TOP_SPEED.getValueString(context, topRunSpeed, metricType, includeUnit = false)
                // A null avgRunSpeed is shown as 0.0 rather than left empty.
                textView2.text = StatLabel.Type.AVG_SPEED.getValueString(context, avgRunSpeed ?: 0.0, metricType, includeUnit = false)
            }
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_season_comparison
}
