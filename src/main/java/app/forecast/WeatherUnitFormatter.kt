package app.forecast

import android.icu.text.MeasureFormat
import android.icu.text.NumberFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import app.forecast.WeatherSummaries.toMetricUnits
import app.stats2.MetricType
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Formats weather quantities for display, choosing imperial or metric units from the given metric
 * type.
 */
class WeatherUnitFormatter(
    val metricType: MetricType,
    locale: Locale = Locale.getDefault(),
) {
    val imperial: Boolean get() = metricType == MetricType.IMPERIAL
    /** Locale integer formatter (thousands separators, e.g. "1,234"). */
    val integerFormat: NumberFormat = NumberFormat.getIntegerInstance(locale)
    val percentFormat: NumberFormat = NumberFormat.getPercentInstance(locale)

    private val narrowMeasureFormat: MeasureFormat =
        MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.NARROW, integerFormat)
    val shortMeasureFormat: MeasureFormat =
        MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT, integerFormat)
    /**
     * Imperial quantities use the narrow unit width and metric ones the short width; both round to
     * whole numbers through the integer format.
     */
    val unitMeasureFormat: MeasureFormat =
        if (imperial) narrowMeasureFormat else shortMeasureFormat
    private val primaryUnit: MeasureUnit =
        if (imperial) MeasureUnit.INCH else MeasureUnit.CENTIMETER

    /** Localized "86" (thousands separators) for a value in stored (metric) units. */
    fun formatRounded(value: Double): String =
        integerFormat.format(value.toMetricUnits(metricType))

    /**
     * Formats a range as localized unit quantities with a single trailing unit, joined by an
     * en dash (U+2013).
     */
    fun formatRange(min: Double, max: Double): String {
        // Compares the displayed integers, so 2.2 and 2.4 both show once as "2" with its unit
        // instead of as "2–2".
        if (formatRounded(min) == formatRounded(max)) return formatWithUnit(max)
        val minV = formatRounded(min)
        // Only the high end carries the unit, giving "2–5 in" rather than repeating it.
        val maxMeasure = Measure(max.toMetricUnits(metricType), primaryUnit)
        return "$minV\u2013${unitMeasureFormat.format(maxMeasure)}"
    }

    /** Single locale-aware scalar with unit, e.g., "8 in". */
    fun formatWithUnit(value: Double): String {
        val metric = value.toMetricUnits(metricType)
        // Values strictly between 0 and 1 would round to "0", so they read as "< 1" of the unit;
        // exactly zero still shows "0".
        return if (metric > 0.0 && metric < 1.0) {
            "< ${unitMeasureFormat.format(Measure(1, primaryUnit))}"
        } else {
            unitMeasureFormat.format(Measure(metric, primaryUnit))
        }
    }

    /**
     * Celsius to Fahrenheit: 10 °C gives 50 °F.
     */
    fun convertTemperature(valueC: Double) =
        if (imperial) (valueC * 9 / 5) + 32 else valueC

    /**
     * One foot is 0.3048 m, so 100 m shows as about 328 ft.
     */
    fun formatDistance(meters: Double) =
        shortMeasureFormat.format(
            if (imperial) Measure(meters / 0.3048, MeasureUnit.FOOT)
            else Measure(meters, MeasureUnit.METER)
        )

    /**
     * Rounded temperature range in display units, e.g. "5\u201310°"; only the high when the range
     * spans at most 2 degrees, and null when either end is missing.
     */
    fun formatTempRange(minC: Double?, maxC: Double?): String? {
        if (minC == null || maxC == null) return null
        val min = convertTemperature(minC).roundToInt()
        val max = convertTemperature(maxC).roundToInt()
        // Compares the rounded display values, so a reversed range (min above max) also shows only
        // the high.
        return if (max - min <= 2) {
            "${integerFormat.format(max)}°"
        } else {
            // A negative high gets a spaced, non-breaking dash so the minus signs do not run into
            // it, e.g. "-10 – -5°".
            val separator = if (max < 0) "\u00a0\u2013\u00a0" else "\u2013"
            "${integerFormat.format(min)}$separator${integerFormat.format(max)}°"
        }
    }

}
