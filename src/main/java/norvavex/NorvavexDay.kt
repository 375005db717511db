/*
 * Per-date chart values, each nullable: current, median, four percentiles, min and max.
 */
package norvavex

import java.time.LocalDate

data class Day(
    val date: LocalDate,
    val current: Double?,
    val median: Double?,
    val p10: Double?,
    val p30: Double?,
    val p70: Double?,
    val p90: Double?,
    val min: Double?,
    val max: Double?
)
