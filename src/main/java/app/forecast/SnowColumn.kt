/*
 * Holds the display-ready model for one chart bar: the formatted amount, the bar height and
 * optional range as fractions of the shared scale, the day label, the day markers and the badge.
 */
package app.forecast

data class SnowColumn(
    val valueText: String?, // formatted snowfall amount

    val hasSnow: Boolean,

    val snowFraction: Float, // [0,1] relative to chart max

    // downfall range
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
     * Prints under the label "Column", like DayColumn does.
     */
    override fun toString(): String =
        "Column(valueText=$valueText, hasSnow=$hasSnow, snowFraction=$snowFraction, rangeLow=$rangeLow, " +
            "rangeHigh=$rangeHigh, dayLetter=$dayLetter, isToday=$isToday, isBeforeToday=$isBeforeToday, " +
            "isAfterToday=$isAfterToday, isTripDay=$isTripDay, badge=$badge)"
}
