package app.forecast

import android.icu.util.Measure
import android.icu.util.MeasureUnit
import app.conditions.DateValue
import app.conditions.MeasurementType
import app.snow.forecast.ForecastLength
import app.snow.forecast.WeatherSection
import com.zalmetix.slopes.vo.weather.WeatherFlag
import com.zalmetix.slopes.vo.weather.WeatherParam
import com.zalmetix.slopes.vo.weather.WeatherStrings
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Resolves server [WeatherFlag]s into localized text: picks the template for the flag's category
 * and form from [strings] and substitutes the flag's params into its `{...}` tokens.
 */
internal class WeatherTextFormatter(
    val strings: WeatherStrings,
    /** Reference date string that DATE params are labelled relative to. */
    private val referenceDate: String?,
    private val formatter: WeatherUnitFormatter,
    private val todayLabel: String,
    private val tomorrowLabel: String,
) {
    /**
     * Chooses the template language and the weekday names.
     */
    val locale: Locale = Locale.getDefault()

    /**
     * [todayLabel] when [skiDate] is the reference date, [tomorrowLabel] when it is one day after
     * it, otherwise the full weekday name. Unparseable dates are returned unchanged.
     */
    fun formatDate(skiDate: String): String {
        val date = WeatherSummaries.parseDate(skiDate) ?: return skiDate
        val today = referenceDate?.let { WeatherSummaries.parseDate(it) }
        // Counts days from the reference date to the parsed date; with no reference date, or any
        // other gap, the weekday name is used.
        return when (today?.let { ChronoUnit.DAYS.between(it, date) }) {
            0L -> todayLabel
            1L -> tomorrowLabel
            else -> date.dayOfWeek.getDisplayName(TextStyle.FULL, locale)
        }
    }

    private fun formatParams(template: String, params: List<WeatherParam>): String {
        var result = template
        // Each param replaces every "{index}" token in list order, so text substituted earlier can
        // still be rewritten by a later param; tokens with no param stay as written.
        params.forEach { param ->
            val value = when (param.unit) {
                // A value that is not a DateValue, or has no date, removes the token.
                MeasurementType.DATE ->
                    (param.value as? DateValue)?.date?.let(::formatDate) ?: ""

                else -> {
                    // A value with no numeric reading removes the token.
                    val amount = param.value.asDouble()
                    if (amount == null) {
                        ""
                    } else {
                        when (param.unit) {
                            MeasurementType.TEMPERATURE ->
                                "${formatter.integerFormat.format(formatter.convertTemperature(amount))}°"

                            MeasurementType.DEPTH -> formatter.formatWithUnit(amount)
                            MeasurementType.SPEED ->
                                formatter.shortMeasureFormat.format(
                                    if (formatter.imperial) Measure(amount / 1.609344, MeasureUnit.MILE_PER_HOUR)
                                    else Measure(amount, MeasureUnit.KILOMETER_PER_HOUR)
                                )

                            MeasurementType.ELEVATION -> formatter.formatDistance(amount)
                            // The amount is on a 0–100 scale and the percent format multiplies by
                            // 100, so 45 becomes 0.45 and displays as "45%".
                            MeasurementType.PERCENT -> formatter.percentFormat.format(amount / 100)
                            // Fractional counts are rounded by the integer format.
                            MeasurementType.COUNT -> formatter.integerFormat.format(amount)
                            // Dates are matched above; these tokens are replaced with nothing.
                            MeasurementType.DATE, MeasurementType.UNKNOWN -> ""
                        }
                    }
                }
            }
            result = result.replace("{${param.index}}", value)
        }
        return result
    }

    /**
     * Localized text for [flag] in the given category and form, falling back to English, or null
     * when no template exists.
     */
    fun flagText(flag: WeatherFlag, category: WeatherSection, form: ForecastLength): String? {
        // A category with no table, or a flag key missing from it, yields no text.
        val entry = when (category) {
        WeatherSection.FORECAST -> strings.forecast
        WeatherSection.CONDITIONS_SUMMARY -> strings.conditionsSummary
        WeatherSection.HOURLY -> strings.hourly
        WeatherSection.RIDES -> strings.rides
        WeatherSection.CONDITIONS_HISTORY -> strings.conditionsHistory
    }?.get(flag.key)
        val template = if (entry == null) {
            null
        } else {
            val byLang =
                if (form == ForecastLength.LONG) entry.long else entry.short
            // Looks up by language code only, ignoring region, and falls back to English.
            byLang[locale.language] ?: byLang["en"]
        }
        return template?.let { formatParams(it, flag.params) }
    }

}
