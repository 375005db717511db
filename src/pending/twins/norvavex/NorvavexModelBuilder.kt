/*
 * Turns the chart payload into a NorvavexChartModel covering nine months from the season start for
 * today and the hemisphere. The series are read by index from startDate, given dates, clipped to
 * that window and divided by the unit factor, and the resulting days set the record high and the Y
 * ceiling. Stations are summarised only when every station has the needed fields. A null chart or
 * an unparsable start date gives no days, but the domain and month list are still built.
 */
package norvavex

import com.zalmetix.slopes.vo.weather.WeatherNorvavexChart
import measurement.UnitSystem
import app.model.Hemisphere
import season.seasonBounds
import java.time.LocalDate
import java.time.format.DateTimeParseException

class NorvavexModelBuilder() {
    fun buildModel(
        chart: WeatherNorvavexChart?,
        hemisphere: Hemisphere,
        units: UnitSystem,
        today: LocalDate
    ): NorvavexChartModel {
        val start = seasonBounds(today, hemisphere).start
        val end = start.plusMonths(9)
        // The domain includes both the start and the end date.
        val domain = start..end

        // Every value is divided by 25.4 for IMPERIAL and by 10 for any other unit system.
        val factor = when (units) {
            UnitSystem.IMPERIAL -> MM_PER_IN
            else -> MM_PER_CM
        }
        // This gives 762 / factor, which is 30.0 for imperial and 76.2 otherwise, and is the
        // ceiling used when no value is positive.
        val maxDepth = 254.0 * 3 / factor

        // A missing or non-ISO start date becomes null, which gives an empty day list instead of
        // an exception.
        val startDate = chart?.startDate?.let {
            try {
                LocalDate.parse(it)
            } catch (e: DateTimeParseException) {
                null
            }
        }
        // The index stops at the shortest series' length, so scale never reads past any list;
        // lengths 200 and 180 give 180 indices, with index i dated startDate plus i days.
        val days = if (chart != null && startDate != null) {
            val (current, median, p10, p30, p70, p90, min, max) = chart.series
            (0 until listOf(current, median, p10, p30, p70, p90, min, max).minOf { it.size })
                .mapNotNull { i ->
                    val date = startDate.plusDays(i.toLong())
                    // Days outside the window are dropped, and both ends count as inside.
                    if (date < domain.start || date > domain.endInclusive) return@mapNotNull null
                    Day(
                        date = date,
                        current = scale(factor, current, i),
                        median = scale(factor, median, i),
                        p10 = scale(factor, p10, i),
                        p30 = scale(factor, p30, i),
                        p70 = scale(factor, p70, i),
                        p90 = scale(factor, p90, i),
                        min = scale(factor, min, i),
                        max = scale(factor, max, i)
                    )
                }
        } else emptyList()

        // This is 0.0 when no day has a max.
        val recordHigh = days.mapNotNull { it.max }.maxOrNull() ?: 0.0
        // Current values are included, so a current value above every max still fits the chart.
        val yMax = maxOf(recordHigh, days.mapNotNull { it.current }.maxOrNull() ?: 0.0)

        // There are ten month starts (offsets 0 to 9), so the last one equals the domain end.
        return NorvavexChartModel(
            days = days,
            domain = domain,
            monthStarts = (0L..9L).map { start.plusMonths(it) },
            currentPercentile = chart?.current?.percentile,
            valueCeiling = if (yMax > 0.0) yMax else maxDepth,
            recordHigh = recordHigh,
            stations = chart?.stationsSummary()
        )
    }

    companion object {
        private const val MM_PER_CM = 10.0
        private const val MM_PER_IN = 25.4
    }

    /**
     * A null entry stays null; i must be a valid index in values.
     */
    fun scale(factor: Double, values: List<Double?>, i: Int): Double? = values[i]?.div(factor)

    private fun WeatherNorvavexChart.stationsSummary(): StationsSummary? {
        // A null or empty station list gives no summary.
        val stations = stations?.takeIf { it.isNotEmpty() } ?: return null
        // If any station lacks elevationM, the sizes differ and no summary is returned.
        val elevations = stations.mapNotNull { it.elevationM }.takeIf { it.size == stations.size }
            ?: return null
        // With IN_BOUNDS, distances are ignored; otherwise every station needs distanceKm or the
        // whole summary is null, and the largest distance is kept.
        val farthestKm = if (stationRule == WeatherNorvavexChart.StationRule.IN_BOUNDS) {
            null
        } else {
            stations.mapNotNull { it.distanceKm }.takeIf { it.size == stations.size }?.max()
                ?: return null
        }
        return StationsSummary(
            count = stations.size,
            lowM = elevations.min(),
            highM = elevations.max(),
            farthestKm = farthestKm
        )
    }
}
