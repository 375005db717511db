package app.snow.forecast

import app.units.UnitSystem
import com.zalmetix.slopes.vo.weather.WeatherHistory
import com.zalmetix.slopes.vo.weather.WeatherNorvavex
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Flattens norvavex and history data into [SnowModel].
 */
internal object NorvavexAnalyzer {

    /** Storm groups are kept only when their converted depth exceeds this value. */
    private const val MIN_GROUP_CM = 1f
    fun summarize(
        norvavex: WeatherNorvavex?,
        history: WeatherHistory?,
        metricType: UnitSystem,
        isPrimaryLocation: Boolean,
        isStaleOrLoading: Boolean,
    ): SnowModel {
        // Any suppression reason hides percent of median and percentile.
        val suppressed = norvavex?.suppressedReason != null

        val isLocalSource = norvavex?.source == WeatherNorvavex.NorvavexSource.SNOTEL_LOCAL ||
                norvavex?.source == WeatherNorvavex.NorvavexSource.SNOTEL_BASIN
        val isDropOffSuppression = norvavex?.suppressedReason in listOf(
            WeatherNorvavex.SuppressedReason.OFF_SEASON,
            WeatherNorvavex.SuppressedReason.ZERO_MEDIAN,
        )

        // A SNOTEL source suppressed for off-season or a zero median reads as 0%.
        val effectivelyZero = isLocalSource && isDropOffSuppression
        // A suppressed value falls through to 0 for SNOTEL drop-off cases, else null.
        val percentOfMedian: Int? = norvavex?.percentOfMedian?.takeIf { !suppressed }
            ?: if (effectivelyZero) 0 else null

        val remans = history?.days ?: emptyList()
        // True even when suppressed, so a reason can be shown without a number.
        val hasNorvavexStatus = norvavex?.percentOfMedian != null || suppressed

        // Example: 23 gives BottomPct(25); 97 gives TopPct(5) since 3 rounds up to the floor of 5.
        val rank: RankContext? = norvavex?.percentile?.takeIf { !suppressed }?.let { pct ->
            when {
                pct <= 0 -> RankContext.UnusuallyQuiet
                pct >= 100 -> RankContext.RecordLatHour
                pct < 50 -> RankContext.BottomPct(roundToFive(pct))
                else -> RankContext.TopPct(roundToFive(100 - pct)) // 50–99, top band only
            }
        }

        // Without a percent of median, describe the latest days: all dry, a dry
        // streak at the end, or the snowfall of the trailing snowy streak.
        val recentlyFell: RecentlyFell? = if (percentOfMedian == null && remans.isNotEmpty()) {
            // Null snowfall counts as dry; counting starts from the last day.
            val dryDays = remans.asReversed().takeWhile { (it.snowCm ?: 0.0) <= 0.0 }.size
            when {
                dryDays == remans.size -> AllDry
                dryDays > 0 -> DaysSince(dryDays)
                else -> {
                    // Reached only when the last day had snow, so this run is non-empty.
                    val snowDays = remans.asReversed().takeWhile { (it.snowCm ?: 0.0) > 0.0 }
                    StormSummary(snowDays.sumOf { it.snowCm ?: 0.0 }, snowDays.size)
                }
            }
        } else {
            null
        }

        // Groups are built from all days even when percent of median is known.
        val groups = stormGroups(remans, metricType)

        // Loading only for the primary location with no history and not already stale or loading.
        val isLoading = !isStaleOrLoading && history == null && isPrimaryLocation
        return SnowModel(
            percentOfMedian,
            norvavex?.suppressedReason,
            hasNorvavexStatus,
            rank,
            recentlyFell,
            remans,
            groups,
            isLoading
        )
    }

    /**
     * Runs of consecutive snowy days, kept only while
     * WeatherUtils.convertToUnit(...) > MIN_GROUP_CM.
     */
    internal fun stormGroups(
        remans: List<WeatherHistory.Day>,
        metricType: UnitSystem,
    ): List<StormGroup> {
        val groups = mutableListOf<StormGroup>()
        var start: Int? = null
        var sum = 0.0
        remans.forEachIndexed { i, day ->
            val cm = day.snowCm ?: 0.0
            if (cm > 0) {
                if (start == null) {
                    start = i
                    sum = 0.0
                }
                sum += cm
            } else {
                // A dry day closes the open run at the previous day.
                start?.let { groups += StormGroup(sum, it, i - 1) }
                start = null
            }
        }
        // Closes a run that reaches the last day.
        start?.let { groups += StormGroup(sum, it, remans.lastIndex) }
        // The depth filter applies after grouping, so small runs are dropped whole, never merged.
        return groups
            .filter { WeatherUtils.convertToUnit(it.totalCm, metricType) > MIN_GROUP_CM }
    }

    /** Rounds to the nearest multiple of 5, but never below 5. */
    private fun roundToFive(value: Int) = max(5, (value / 5.0).roundToInt() * 5)
}
