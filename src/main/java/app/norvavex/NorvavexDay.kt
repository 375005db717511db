package app.norvavex

import java.time.LocalDate

/**
 * One date's values in the user's units; each is null where that series didn't report.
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
) {

    /**
     * Prints every field, labelled "Day" rather than the class name.
     */
    override fun toString(): String =
        "Day(date=$date, current=$current, median=$median, p10=$p10, p30=$p30, p70=$p70, p90=$p90, min=$min, max=$max)"
}
