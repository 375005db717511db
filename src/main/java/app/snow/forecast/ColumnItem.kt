/*
 * One rendered chart bar made by ColumnBuilder: fractions are relative to the chart scale, and
 * rangeLow and rangeHigh are set or null together.
 */
package app.snow.forecast

data class ColumnItem(
    val valueText: String?,
    val hasSnow: Boolean,
    val snowFraction: Float,
    val rangeLow: Float?,
    val rangeHigh: Float?,
    val dayLetter: String,
    val isToday: Boolean,
    val isBeforeToday: Boolean,
    val isAfterToday: Boolean,
    val isTripDay: Boolean,
    val badge: Badge?,
) {
    /**
     * Labels the output "Column", not the class name.
     */
    override fun toString(): String =
        "Column(valueText=$valueText, hasSnow=$hasSnow, snowFraction=$snowFraction, rangeLow=$rangeLow, " +
            "rangeHigh=$rangeHigh, dayLetter=$dayLetter, isToday=$isToday, isBeforeToday=$isBeforeToday, " +
            "isAfterToday=$isAfterToday, isTripDay=$isTripDay, badge=$badge)"
}
