package app.forecast

import com.zalmetix.slopes.vo.weather.WeatherFlag
import com.zalmetix.slopes.vo.weather.WeatherSummary
import app.conditions.ConditionStatus
import app.conditions.MeasurementType
import app.conditions.TrailCondition
import app.stats2.MetricType
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

object WeatherSummaries {

    /**
     * NEGATIVE counts as a warning too, so summarizeEffect reports WARN for it.
     */
    fun ConditionStatus.isWarning(): Boolean = this == ConditionStatus.WARN || this == ConditionStatus.NEGATIVE

    /**
     * Drops every flag that has a depth parameter whose value is zero or missing.
     */
    fun List<WeatherFlag>.excludeZeroDepth(): ArrayList<WeatherFlag> =
        filterTo(ArrayList()) { flag ->
            flag.params.orEmpty().none { it.unit == MeasurementType.DEPTH && (it.value.asDouble() ?: 0.0) == 0.0 }
        }

    /**
     * Remove flags by type.
     */
    fun List<WeatherFlag>.excludeTypes(types: Set<TrailCondition>): ArrayList<WeatherFlag> =
        filterTo(ArrayList()) { it.type !in types }

    // Today's date at the summary's UTC offset, or its date text when there is no offset.
    fun WeatherSummary.summaryDate(now: Instant): LocalDate? =
        utcOffsetSeconds?.let { now.atOffset(ZoneOffset.ofTotalSeconds(it)).toLocalDate() }
            ?: parseDate(today)

    // Parses an ISO date, or returns null when the text is malformed.
    fun parseDate(text: String): LocalDate? =
        try {
            // Accepts only the ISO-8601 local date form; any other text is caught below.
            LocalDate.parse(text)
        } catch (e: DateTimeParseException) {
            null
        }

    // Divides by 2.54 (centimeters to inches) under the imperial metric type.
    fun Double.toMetricUnits(metricType: MetricType): Double =
        if (metricType == MetricType.IMPERIAL) this / 2.54 else this

    // The same conversion called as WeatherSummaries.toMetricUnits(value, metricType).
    @JvmName("toMetricUnitsOf")
    fun toMetricUnits(value: Double, metricType: MetricType): Double = value.toMetricUnits(metricType)

    // Warnings outrank positives; anything else is neutral.
    fun summarizeEffect(flags: List<WeatherFlag>): ConditionStatus = when {
        // Checked first, so a list with both warning and positive flags reports WARN. An empty
        // list gives NEUTRAL.
        flags.any { it.effect.isWarning() } -> ConditionStatus.WARN
        flags.any { it.effect == ConditionStatus.POSITIVE } -> ConditionStatus.POSITIVE
        else -> ConditionStatus.NEUTRAL
    }

    // Snowfall from two days ago through today.
    fun recentSnowTotal(summary: WeatherSummary, instant: Instant): Double =
        snowTotal(summary, instant, -2L..0L)

    // Sums the snowfall of the days at the given offsets from the summary's date.
    fun snowTotal(summary: WeatherSummary, instant: Instant, dayOffsets: LongRange): Double {
        // Without a resolvable date the total is zero, not null.
        val date = summary.summaryDate(instant) ?: return 0.0
        // Dates are matched as ISO strings against skiDate, so skiDate must use the same
        // yyyy-MM-dd form.
        val dates = dayOffsets.map { date.plusDays(it).toString() }.toSet()
        // A day with no snowCm counts as zero. Days repeating the same skiDate are each added.
        return summary.days.filter { it.skiDate in dates }.sumOf { it.snowCm ?: 0.0 }
    }

    // Snowfall from tomorrow through five days ahead.
    fun upcomingSnowTotal(summary: WeatherSummary, instant: Instant): Double =
        snowTotal(summary, instant, 1L..5L)
}
