/*
 * Binds an Epoxy row about time spent. Three count tiles show total recorded time, longest day and
 * longest streak, each formatted through StatLabel.Type with metricType. A progress bar shows run
 * time and lift time as shares of total time. The activity breakdowns are passed to M1_2.q along
 * with controller, which is created once per model instance, and unbindView cancels any pending
 * model build on it.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.v_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryTimeSpentBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.StatLabel
import com.google.android.gms.internal.measurement.M1_2
import kotlin.math.roundToInt
import app.stats.ActionStats
import app.stats.ActivityStats
import app.stats2.MetricType

@EpoxyModelClass
abstract class SummaryTimeSpentItem : BaseEpoxyModel<ItemSummaryTimeSpentBinding>() {
    @EpoxyAttribute
    lateinit var metricType: MetricType

    @EpoxyAttribute
    lateinit var activityStats: ActivityStats

    @EpoxyAttribute
    lateinit var actionStats: ActionStats

    @EpoxyAttribute
    lateinit var breakdowns: List<app.records.ActivityTypeBreakdown>

    @EpoxyAttribute
    var longestDay: Double = 0.0

    @EpoxyAttribute
    var longestStreak: Int = 0

    /**
     * Created on first use, and the lambda passed in reads metricType each time it is invoked
     * rather than fixing the value at creation.
     */
    private  val controller: v_2 by lazy { v_2 { metricType } }

    override fun bindView(binding: ItemSummaryTimeSpentBinding) {
        with(binding.root.context) context@{
            with(binding.firstCountInfo) {
                val totalTimeRecorded = StatLabel.Type.DURATION_HOURS.getValueString(this@context, activityStats.totalTime, metricType)
                labelTextView.setText(R.string.summary_time_spent_total_time_recorded)
                countTextView.text = totalTimeRecorded
            }

            with(binding.secondCountInfo) {
                // longestDay is formatted with DURATION, while the total tile uses DURATION_HOURS,
                // so the two tiles can show time in different forms.
                val longestDaySeconds = StatLabel.Type.DURATION.getValueString(this@context, longestDay, metricType)
                labelTextView.setText(R.string.summary_time_spent_longest_day)
                countTextView.text = longestDaySeconds
            }

            with(binding.thirdCountInfo) {
                val longestStreakDays = StatLabel.Type.DAYS_RECORDED.getValueString(this@context, longestStreak.toDouble(), metricType)
                labelTextView.setText(R.string.summary_time_spent_longest_streak)
                countTextView.text = longestStreakDays
            }
        }

        val runTime = actionStats.runTime
        val liftTime = actionStats.liftTime

        // Primary progress shows run time, secondary adds lift time, both as a share of total time
        with(binding.progressBar) {
            // For example, runTime 1800, liftTime 900 and totalTime 3600 give 50 for primary
            // progress and 75 for secondary. Zero run time over zero total gives NaN, which maps
            // to 0.
            val progressPercent = (runTime / activityStats.totalTime * 100).run {
                if (isNaN()) 0 else roundToInt()
            }
            val totalTimePercent = ((runTime + liftTime) / activityStats.totalTime * 100).run {
                if (isNaN()) 0 else roundToInt()
            }
            progress = progressPercent
            secondaryProgress = totalTimePercent
        }

        with(binding.actionTypesView) {
            M1_2.q(this, breakdowns, controller)
        }
    }

    override fun unbindView(binding: ItemSummaryTimeSpentBinding) {
        // Cancels any model build still pending on controller so that it does not run once this
        // view is unbound.
        controller.cancelPendingModelBuild()
    }

    override fun getDefaultLayout(): Int = R.layout.item_summary_time_spent
}
