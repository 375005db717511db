package app.norvavex

import app.activity.SeasonFormats
import app.records.Hemisphere
import app.stats2.MetricType
import com.zalmetix.slopes.vo.weather.WeatherNorvavexChart
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlin.math.max

/**
 * Norvavex-trend chart model: scales one server payload (millimeters, into cm or in per units) into days and builds the
 * caption data.
 */
object NorvavexChartFactory {

    /** Builds the norvavex view model from the server payload: scales each daily row (bands plus the current-year trace) from
     *  millimeters into the user's units, keeping each day aligned across series, and collects the caption fields. The axis
     *  ceiling is the taller of the record high and the current-year trace, else a default. */
    fun buildModel(
        chart: WeatherNorvavexChart?,
        hemisphere: Hemisphere,
        units: MetricType,
        date: LocalDate,
    ): NorvavexChartModel {
        val start = SeasonFormats.seasonBounds(date, hemisphere).first
        // The domain runs nine months from season start, and both ends are inclusive.
        val end = start.plusMonths(9L)
        val domain = start..end
        // Millimeters per display unit: 25.4 per inch, 10 per centimeter. For example, the 762 mm
        // default becomes 30 in or 76.2 cm.
        val cmPerUnit = if (units == MetricType.IMPERIAL) 25.4 else 10.0
        // Default ceiling (762 mm) in the user's units, used when there is no data.
        val defaultAboveBaseline = 762.0 / cmPerUnit

        val days = buildDays(chart, cmPerUnit, domain)

        // Ceiling: the taller of the record high and the current-year maximum.
        val recordHigh = days.mapNotNull { it.max }.maxOrNull() ?: 0.0
        val dataMax = max(
            recordHigh,
            days.mapNotNull { it.current }.maxOrNull() ?: 0.0,
        )
        // A positive ceiling keeps valueToY from dividing by zero.
        val valueCeiling = if (dataMax > 0.0) dataMax else defaultAboveBaseline

        return NorvavexChartModel(
            days = days,
            domain = domain,
            monthStarts = (0L..9L).map { months ->
                domain.start.plusMonths(months)
            },
            currentPercentile = chart?.current?.percentile,
            valueCeiling = valueCeiling,
            recordHigh = recordHigh,
            stations = buildStations(chart),
        )
    }

    /** One daily row within the domain, aligned across every scaled series (null where a series didn't report). */
    private fun buildDays(
        chart: WeatherNorvavexChart?,
        cmPerUnit: Double,
        domain: ClosedRange<LocalDate>,
    ): List<NorvavexDay> {
        // A null chart or an unparsable startDate yields no days, so hasReadings is false and the
        // default ceiling applies.
        if (chart == null) return emptyList()
        val start = try {
            LocalDate.parse(chart.startDate)
        } catch (e: DateTimeParseException) {
            return emptyList()
        }
        val s = chart.series
        val series = listOf(
            s.current,
            s.median,
            s.p10,
            s.p30,
            s.p70,
            s.p90,
            s.min,
            s.max,
        )
        // The shortest series sets the row count, so index i is valid in all eight lists and extra
        // trailing values are dropped.
        val n = series.minOf { it.size }

        return (0 until n).mapNotNull { i ->
            val date = start.plusDays(i.toLong())
            // i is the day offset from startDate. Rows outside the domain are skipped.
            if (date < domain.start || date > domain.endInclusive) return@mapNotNull null
            NorvavexDay(
                date = date,
                current = scaleCms(cmPerUnit, i, s.current),
                median = scaleCms(cmPerUnit, i, s.median),
                p10 = scaleCms(cmPerUnit, i, s.p10),
                p30 = scaleCms(cmPerUnit, i, s.p30),
                p70 = scaleCms(cmPerUnit, i, s.p70),
                p90 = scaleCms(cmPerUnit, i, s.p90),
                min = scaleCms(cmPerUnit, i, s.min),
                max = scaleCms(cmPerUnit, i, s.max),
            )
        }
    }

    /** Station summary for the caption, or null when any required field is missing. farthestKm is null under the IN_BOUNDS
     *  rule, else the largest station distance. */
    private fun buildStations(chart: WeatherNorvavexChart?): StationsSummary? {
        if (chart == null) return null
        // A null or empty station list gives no summary.
        val stations = chart.stations?.takeIf { it.isNotEmpty() } ?: return null
        val elevations = stations.mapNotNull { it.elevationM }
        // If any station lacks an elevation, the whole summary is dropped.
        if (elevations.size != stations.size) return null

        val farthestKm =
            if (chart.stationRule == WeatherNorvavexChart.StationRule.IN_BOUNDS) {
                null
            } else {
                val distances = stations.mapNotNull { it.distanceKm }
                // The same applies to distances, except under IN_BOUNDS.
                if (distances.size != stations.size) return null
                // This list is non-empty because stations is non-empty and every station reported
                // a distance.
                distances.max()
            }
        return StationsSummary(stations.size, elevations.min(), elevations.max(), farthestKm)
    }

    /** One raw value scaled into the user's units, or null where the series didn't report. */
    fun scaleCms(cmPerUnit: Double, i: Int, values: List<Double?>): Double? {
        // i must be below values.size. For example, 254 mm becomes 10.0 in imperial and 25.4 in
        // metric.
        return values[i]?.div(cmPerUnit)
    }
}
