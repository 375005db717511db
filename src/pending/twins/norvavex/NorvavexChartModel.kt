package norvavex

import com.zalmetix.slopes.R
import java.time.LocalDate

data class NorvavexChartModel(
    val days: List<Day>,
    val domain: ClosedRange<LocalDate>,
    val monthStarts: List<LocalDate>,
    val currentPercentile: Int?,

    // Y-axis ceiling
    val valueCeiling: Double,
    // Highest of the days' max values (may be less than valueCeiling)
    val recordHigh: Double,

    // null when station data is missing or incomplete
    val stations: StationsSummary?
) {
    /**
     * Percentile bands alone do not count as data; a current or median value is needed.
     */
    fun hasData(): Boolean = days.any { it.current != null || it.median != null }

    companion object {
        /**
         * Shared builder; it keeps no state between calls.
         */
        val builder = NorvavexModelBuilder()

        // Percentile bands, each spanning two of a day's values, with the band's colour.
        val percentileBands: List<Band> = run {
            listOf(
                Band({ it.min }, { it.p10 }, 10, R.color.forecastNorvavex10),
                Band({ it.p10 }, { it.p30 }, 30, R.color.forecastNorvavex30),
                Band({ it.p30 }, { it.p70 }, 70, R.color.forecastNorvavex70),
                Band({ it.p70 }, { it.p90 }, 90, R.color.forecastNorvavex90),
                Band({ it.p90 }, { it.max }, 100, R.color.forecastNorvavex100)
            )
        }
    }
}
