package app.norvavex

import android.content.Context
import android.graphics.Typeface
import android.icu.text.MeasureFormat
import android.icu.text.MessageFormat
import android.icu.text.NumberFormat
import android.icu.util.LocaleData
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.ULocale
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import java.time.format.DateTimeFormatter

/**
 * The snow-depth chart's texts in the configuration's first locale: day labels ([store]), depths in
 * centimetres or, where the locale measures in US units, inches ([formatHeight]), percentages
 * ([data]), ordinal percentiles ([percentileFormat]) and a template with its value in bold.
 */
class ChartFormatter(val context: Context) {

    private val locale = context.resources.configuration.locales.get(0)

    private val imperial =
        LocaleData.getMeasurementSystem(ULocale.forLocale(locale)) == LocaleData.MeasurementSystem.US

    private val lengthFormat: MeasureFormat =
        MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT, NumberFormat.getIntegerInstance(locale))

    val store: DateTimeFormatter =
        DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "MMMd"), locale)

    val data: NumberFormat = NumberFormat.getPercentInstance(locale)

    val percentileFormat = MessageFormat("{0,ordinal}", locale)

    /** A depth given in centimetres, in the locale's unit. */
    fun formatHeight(cm: Double): String =
        if (imperial) lengthFormat.format(Measure(cm / 2.54, MeasureUnit.INCH))
        else lengthFormat.format(Measure(cm, MeasureUnit.CENTIMETER))

    /** The string [res] filled with [value], the value set in bold. */
    fun getBoldedString(@StringRes res: Int, value: String): CharSequence {
        val text = context.getString(res, value)
        val start = text.indexOf(value)
        if (start < 0) return text
        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
