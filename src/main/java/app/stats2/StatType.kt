package app.stats2

import android.icu.text.NumberFormat
import android.icu.util.TimeUnit
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalmetix.slopes.R
import com.zalmetix.slopes.time.durationOfSeconds
import com.zalmetix.slopes.ui.util.DistanceType
import com.zalmetix.slopes.ui.util.spannedStringForDistance
import com.zalmetix.slopes.ui.util.spannedStringForDuration
import com.zalmetix.slopes.ui.util.spannedStringForSpeed

/**
 * A stat the leaderboards, rode-with lists, highlights and share cards rank and compare by, with
 * its names (full, short and extra short, for titles, chips and value labels) and icon. The first
 * eight are the leaderboard's chart positions in order; values are days, metres, a count, seconds
 * or metres per second.
 */
enum class StatType(
    @StringRes val displayName: Int,
    @StringRes val shortName: Int,
    @StringRes val extraShortName: Int,
    @DrawableRes val iconResId: Int,
) {
    DAYS(R.string.stat_type_days, R.string.stat_type_days_short, R.string.stat_type_days_extra_short, R.drawable.ic_round_date_range_24dp),
    TOTAL_VERTICAL(R.string.stat_type_total_vertical, R.string.stat_type_total_vertical_short, R.string.stat_type_total_vertical_extra_short, R.drawable.ic_round_arrow_downward_24dp),
    MAX_DAILY_VERTICAL(R.string.stat_type_max_daily_vertical, R.string.stat_type_max_daily_vertical_short, R.string.stat_type_max_daily_vertical_extra_short, R.drawable.ic_round_arrow_downward_24dp),
    RUNS(R.string.stat_type_runs, R.string.stat_type_runs_short, R.string.stat_type_runs_extra_short, R.drawable.ic_round_refresh_24dp),
    TIME_ON_RUNS(R.string.stat_type_time_on_runs, R.string.stat_type_time_on_runs_short, R.string.stat_type_time_on_runs_extra_short, R.drawable.ic_schedule_24dp),
    TOTAL_DISTANCE(R.string.stat_type_total_distance, R.string.stat_type_total_distance_short, R.string.stat_type_total_distance_extra_short, R.drawable.ic_round_arrow_forward_24dp),
    MAX_DAILY_DISTANCE(R.string.stat_type_max_daily_distance, R.string.stat_type_max_daily_distance_short, R.string.stat_type_max_daily_distance_extra_short, R.drawable.ic_round_arrow_forward_24dp),
    TOP_SPEED(R.string.stat_type_top_speed, R.string.stat_type_top_speed_short, R.string.stat_type_top_speed_extra_short, R.drawable.ic_mode_heat_24dp),
    /** Every stat at once (the leaderboard's empty state for no stat in particular). */
    ALL(R.string.stat_type_all, R.string.stat_type_all, R.string.stat_type_all, R.drawable.ic_round_help_outline_24dp),
    UNKNOWN(R.string.stat_type_unknown, R.string.stat_type_unknown, R.string.stat_type_unknown, R.drawable.ic_round_help_outline_24dp),
    ;

    /**
     * The value in the user's units: lengths in the unit [direction] calls for (distances are
     * always horizontal), speeds in km/h or mph, time on runs in hours and minutes, days and runs
     * as whole numbers. The unit follows the number when [includeUnit] is set.
     */
    fun formatted(value: Double, metricType: MetricType, direction: MetricDirection, includeUnit: Boolean = true): CharSequence =
        when (this) {
            TOTAL_VERTICAL, MAX_DAILY_VERTICAL ->
                value.spannedStringForDistance(distanceType = direction.distanceType, metricType = metricType, includeUnit = includeUnit)
            TOTAL_DISTANCE, MAX_DAILY_DISTANCE ->
                value.spannedStringForDistance(distanceType = DistanceType.HORIZONTAL, metricType = metricType, includeUnit = includeUnit)
            TOP_SPEED -> value.spannedStringForSpeed(metricType = metricType, includeUnit = includeUnit)
            TIME_ON_RUNS -> value.durationOfSeconds().spannedStringForDuration(timeUnit = TimeUnit.MINUTE)
            DAYS, RUNS, ALL, UNKNOWN -> NumberFormat.getIntegerInstance().format(value)
        }

    private val MetricDirection.distanceType: DistanceType
        get() = when (this) {
            MetricDirection.HORIZONTAL -> DistanceType.HORIZONTAL
            MetricDirection.VERTICAL -> DistanceType.VERTICAL
            MetricDirection.ALTITUDE -> DistanceType.ALTITUDE
            MetricDirection.SEASON_VERTICAL -> DistanceType.SEASON_VERTICAL
        }
}
