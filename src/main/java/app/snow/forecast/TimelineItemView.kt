package app.snow.forecast

import app.units.UnitSystem
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The unit and locale a snowfall chart is drawn in: [ColumnBuilder] scales its bars in
 * [unitSystem] and labels each column with [formatValue].
 */
class TimelineItemView(val unitSystem: UnitSystem, val locale: Locale) {

    private val numberFormat: NumberFormat = NumberFormat.getIntegerInstance(locale)

    /** A snowfall in cm as a whole number in the display unit (inches when imperial). */
    fun formatValue(cm: Double): String =
        numberFormat.format(WeatherUtils.convertToUnit(cm, unitSystem).roundToInt())
}
