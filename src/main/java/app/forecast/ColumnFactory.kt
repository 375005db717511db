/*
 * Turns an optional weather summary into an eight-day snowfall chart model. buildColumns first
 * pairs each chart date with its summary day, trip membership and condition badge as DayColumn
 * values. It then derives one shared vertical scale from those days and maps each DayColumn to a
 * SnowColumn whose heights use that scale. scaleFraction converts units and clamps every bar and
 * range end.
 */
package app.forecast

import app.forecast.WeatherSummaries.excludeTypes
import app.forecast.WeatherSummaries.summaryDate
import app.forecast.WeatherSummaries.toMetricUnits
import com.zalmetix.slopes.vo.weather.WeatherSummary
import app.conditions.TrailCondition
import java.time.Instant
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

internal object ColumnFactory {
    /**
     * Builds the snow chart for the eight days starting two days before today.
     */
    fun buildColumns(
        summary: WeatherSummary?,
        weatherLoading: Boolean,
        // resolved date comes from summary?.summaryDate(instant) when there is a summary; otherwise we use date
        instant: Instant,
        // fallback only.
        date: LocalDate,
        formatter: WeatherUnitFormatter,
        tripDates: Set<LocalDate> = emptySet(),
    ): SnowfallChart {
        val locale = Locale.getDefault()
        val useShortDayName = locale.language in
                SnowfallChart.languageCodes
        val metricType = formatter.metricType

        // summaryDate gives null when the summary has no UTC offset and its today text does not
        // parse, and then the caller's date is used.
        val resolvedDate = summary?.summaryDate(instant) ?: date

        val days = summary?.days.orEmpty()
        // Days are keyed by their skiDate text, which must match LocalDate.toString() (ISO
        // year-month-day) to be found. If two days share a skiDate, the later one wins.
        val lookup = days.associateBy { it.skiDate }

        // two days before today, today and five days after
        val nDaysBefore = 2
        val nDaysAfter = 5
        // Offsets 0..7 map to resolvedDate minus 2 through plus 5, with offset 2 as today.
        // isBeforeToday holds only at offset 1 (yesterday) and isAfterToday only at offset 3
        // (tomorrow).
        val chartDates = (0..nDaysBefore + nDaysAfter).map { offset ->
            val date = resolvedDate.plusDays((offset - nDaysBefore).toLong())
            DayColumn(
                date = date,
                day = lookup[date.toString()],
                isToday = offset == nDaysBefore,
                isBeforeToday = offset + 1 == nDaysBefore,
                isAfterToday = offset - 1 == nDaysBefore,
                isTripDay = date in tripDates,
                badge = lookup[date.toString()]?.let { day ->
                    val filtered = day.flags.excludeTypes(@Suppress("UNCHECKED_CAST") (IcyConditionSets.icyConditions as Set<TrailCondition>))
                    // One flag covers both THAW and REFREEZE, so whichever of the two comes first
                    // is kept and every later flag of either type is dropped.
                    var freezeSeen = false
                    val typed = filtered.filterTo(ArrayList()) { flag ->
                        // only the earliest thaw or refreeze flag shows
                        if (flag.type == TrailCondition.THAW || flag.type == TrailCondition.REFREEZE) {
                            val isFirst = !freezeSeen
                            freezeSeen = true
                            isFirst
                        } else true
                    }
                    // The badge shows the first surviving flag, and hasMore is set when any other
                    // flag survived. For example, SNOW then RAIN gives a SNOW badge with hasMore
                    // true. A day with no surviving flags gets no badge.
                    typed.firstOrNull()?.let {
                        Badge(
                            type = it.type,
                            effect = it.effect,
                            hasMore = typed.size > 1,
                        )
                    }
                },
            )
        }

        // Only dates that have a summary day feed the scale, and both their snowCm and P90 values
        // count.
        val daySnowfall = chartDates.mapNotNull { it.day }

        // SCALE
        val maxCm = daySnowfall.flatMap { day ->
            listOfNotNull(day.snowCm, day.snowCmP90)
        }.maxOrNull() ?: 0.0

        // Keep the scale at no less than 12.
        val maxCmWithPadding = max(12.0, maxCm.toMetricUnits(metricType))

        // BUILD — per-column model
        val columns = chartDates.mapTo(ArrayList()) { chart ->
            val day = chart.day
            val snowCm = day?.snowCm
            val p90 = day?.snowCmP90
            // The range appears only when P90 rounds to at least one display unit and its bar sits
            // above P10's, where a missing P10 counts as zero.
            val showRange = p90 != null && p90.toMetricUnits(metricType).roundToInt() >= 1 &&
                scaleFraction(formatter, maxCmWithPadding, p90) >
                scaleFraction(formatter, maxCmWithPadding, day?.snowCmP10 ?: 0.0)
            // Rounding happens in display units, so 1.0 cm under imperial is 0.39 in, which rounds
            // to 0 and gives hasSnow false, while valueText is still formatted.
            SnowColumn(
                valueText = snowCm?.let { formatter.formatRounded(it) },
                hasSnow = snowCm != null && snowCm.toMetricUnits(metricType).roundToInt() >= 1,
                snowFraction = scaleFraction(formatter, maxCmWithPadding, snowCm ?: 0.0),
                rangeLow = if (showRange) scaleFraction(formatter, maxCmWithPadding, day?.snowCmP10 ?: 0.0) else null,
                rangeHigh = if (showRange) scaleFraction(formatter, maxCmWithPadding, p90) else null,
                dayLetter = if (useShortDayName) {
                    // For the listed languages, the first two characters of the short day name are
                    // used; every other language gets the narrow form.
                    val shortName = chart.date.dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
                    shortName.take(2)
                } else {
                    chart.date.dayOfWeek.getDisplayName(TextStyle.NARROW, locale)
                },
                isToday = chart.isToday,
                isBeforeToday = chart.isBeforeToday,
                isAfterToday = chart.isAfterToday,
                isTripDay = chart.isTripDay,
                badge = chart.badge,
            )
        }

        // The first flag is set when there is no summary and nothing is loading; the second is set
        // when there is no summary and loading is still in progress.
        return SnowfallChart(
            columns,
            summary == null && !weatherLoading,
            summary == null && weatherLoading,
        )
    }

    /**
     * maxCmWithPadding is already in display units. For example, under metric with a scale of 12,
     * 3 cm gives 0.25, and 20 cm clamps to 1.0.
     */
    fun scaleFraction(formatter: WeatherUnitFormatter, maxCmWithPadding: Double, valueCm: Double): Float =
        run { valueCm.toMetricUnits(formatter.metricType) / maxCmWithPadding }.coerceIn(0.0, 1.0).toFloat()
}
