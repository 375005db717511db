/*
 * Holds the scaled daily rows, the date domain, the month ticks, the axis ceiling and the caption
 * fields, and defines the five bands stacked from min up to max.
 */
package app.norvavex

import com.zalmetix.slopes.R
import norvavex.Band
import java.time.LocalDate

data class NorvavexChartModel(
    val days: List<NorvavexDay>,
    val domain: ClosedRange<LocalDate>,
    val monthStarts: List<LocalDate>,
    val currentPercentile: Int?,
    val valueCeiling: Double,
    val recordHigh: Double,
    val stations: StationsSummary?,
) {

    // True when any day has a current or median value.
    fun hasReadings(): Boolean {
        // Days that carry only percentile or record values still count as having no readings.
        return days.isNotEmpty() && days.any { it.current != null || it.median != null }
    }

    companion object {
        /**
         * Each band's high field is the next band's low field, so the fills tile from min to max
         * without gaps.
         */
        val BANDS: List<Band> = listOf(
            Band(NorvavexDay::min, NorvavexDay::p10, 10, R.color.NorvavexBandA),
            Band(NorvavexDay::p10, NorvavexDay::p30, 30, R.color.NorvavexBandB),
            Band(NorvavexDay::p30, NorvavexDay::p70, 70, R.color.NorvavexBandC),
            Band(NorvavexDay::p70, NorvavexDay::p90, 90, R.color.NorvavexBandD),
            Band(NorvavexDay::p90, NorvavexDay::max, 100, R.color.NorvavexBandE),
        )
    }
}
