/*
 * Builds the SnowModel for the snow trend from an optional norvavex reading and an optional daily
 * snow history. The norvavex reading gives a percent of median, which is hidden when a suppressed
 * reason is set, and a rank bucket from its percentile. The history gives a recent-snow summary
 * and the runs of consecutive snowy days. A null history counts as no days, and a null snow amount
 * counts as zero throughout.
 */
package app.forecast

import app.forecast.WeatherSummaries.toMetricUnits
import app.stats2.MetricType
import com.zalmetix.slopes.vo.weather.WeatherHistory
import com.zalmetix.slopes.vo.weather.WeatherNorvavex
import kotlin.math.roundToInt

internal object SnowTrendBuilder {

    fun buildSnowTrend(
        norvavex: WeatherNorvavex?,
        snowHistory: WeatherHistory?,
        snowHistorySelection: MetricType,
        isDemo: Boolean,
        snowHistoryLoading: Boolean,
    ): SnowModel {
        val isSuppressed = norvavex?.suppressedReason != null
        val norvavexSource = norvavex?.source
        val norvavexSuppressedReason = norvavex?.suppressedReason

        // SNOTEL sources suppressed as off-season or zero-median report zero instead of no value.
        val snotelSourceBlocked = norvavexSource == WeatherNorvavex.NorvavexSource.SNOTEL_LOCAL ||
                norvavexSource == WeatherNorvavex.NorvavexSource.SNOTEL_BASIN
        val norvavexReasonBlocks = norvavexSuppressedReason == WeatherNorvavex.SuppressedReason.OFF_SEASON ||
                norvavexSuppressedReason == WeatherNorvavex.SuppressedReason.ZERO_MEDIAN
        // A suppressed norvavex never shows its percent. A non-null suppressed reason always makes
        // isSuppressed true, so the 0 fallback applies only to suppressed SNOTEL data.
        val norvavexGuardResult = (if (isSuppressed) null else norvavex?.percentOfMedian)
            ?: if (snotelSourceBlocked && norvavexReasonBlocks) 0 else null

        val norvavexPercentOfMedian = norvavexGuardResult

        val snowDays = snowHistory?.days ?: emptyList()
        // True when a percent exists, even a hidden one, or when a suppressed reason exists.
        val hasNorvavexStats = norvavex?.percentOfMedian != null || isSuppressed

        // Rank from the norvavex percentile, rounded to the nearest 5 percent
        val rank = if (isSuppressed) null else norvavex?.percentile?.let { p ->
            when {
                p <= 0 -> NoShare
                p >= 100 -> FullShare
                // The percentile is rounded to a multiple of 5, with 5 as the floor. For example,
                // p = 12 gives 2.4, rounded to 2, so BottomShare(10), and p = 1 gives
                // BottomShare(5). For p = 83, 100 - p = 17 gives TopShare(15), and p = 50 falls to
                // TopShare(50).
                p < 50 -> BottomShare(kotlin.math.max(5, (p / 5.0).roundToInt() * 5))
                else -> TopShare(kotlin.math.max(5, ((100 - p) / 5.0).roundToInt() * 5))
            }
        }

        // Counts the run of dry or null days at the end of the list.
        val dryStreakDays = snowDays.asReversed().takeWhile { (it.snowCm ?: 0.0) <= 0.0 }.size
        // Computed only when no percent is shown. For example, [2, 0, 0] gives DaysSince(2), and
        // [0, 3, 2] gives Storm(5.0, 2).
        val recentSnow = if (norvavexPercentOfMedian == null && snowDays.isNotEmpty()) {
            when (dryStreakDays) {
                snowDays.size -> AllDays
                0 -> {
                    val recentStormDays = snowDays.asReversed().takeWhile { (it.snowCm ?: 0.0) > 0.0 }
                    val recentStormTotal = recentStormDays.sumOf { it.snowCm ?: 0.0 }
                    Storm(recentStormTotal, recentStormDays.size)
                }
                else -> DaysSince(dryStreakDays)
            }
        } else null

        // Group consecutive snow days into storm groups
        val stormGroups = mutableListOf<StormGroup>()
        // Null between runs. It holds the index of the first day of the current snowy run.
        var groupStart: Int? = null
        var groupTotal = 0.0
        for (i in snowDays.indices) {
            val dayAmount = snowDays[i].snowCm ?: 0.0
            if (dayAmount > 0.0) {
                if (groupStart == null) {
                    groupStart = i
                    groupTotal = 0.0
                }
                groupTotal += dayAmount
            } else {
                if (groupStart != null) {
                    // The end index is inclusive. For example, [0, 4, 1, 0, 2] closes
                    // StormGroup(5.0, 1, 2) here.
                    stormGroups.add(StormGroup(groupTotal, groupStart, i - 1))
                }
                groupStart = null
            }
        }
        // Closes a run that reaches the last day, which the loop never closes.
        if (groupStart != null) {
            stormGroups.add(StormGroup(groupTotal, groupStart, snowDays.lastIndex))
        }

        // Keeps only groups whose total, converted for the selected metric type, is strictly above
        // 1.0.
        val snowTrendStormGroups = stormGroups
            .filterTo(ArrayList()) { it.totalCm.toMetricUnits(snowHistorySelection) > 1.0 }

        // The placeholder appears only in demo mode once loading has finished with no history.
        val isPlaceholderState = !snowHistoryLoading && snowHistory == null && isDemo

        return SnowModel(
            percentOfMedian = norvavexPercentOfMedian,
            suppressedReason = norvavexSuppressedReason,
            hasNorvavexStats = hasNorvavexStats,
            rank = rank,
            recentSnow = recentSnow,
            historyDays = snowDays,
            stormGroups = snowTrendStormGroups,
            isPlaceholder = isPlaceholderState
        )
    }
}
