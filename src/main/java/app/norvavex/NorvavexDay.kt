package app.norvavex

import java.time.LocalDate

/**
 * One day of the snow-depth chart in the user's units: the current season's reading, the median
 * and percentile bands of past seasons, and the record low and high. Each is null where its series
 * did not report that day.
 */
data class NorvavexDay(
    val date: LocalDate,
    val current: Double?,
    val median: Double?,
    val p10: Double?,
    val p30: Double?,
    val p70: Double?,
    val p90: Double?,
    val min: Double?,
    val max: Double?,
)
