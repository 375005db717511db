/*
 * Holds the per-date data ColumnFactory gathers before scaling: the matching summary day, today
 * and trip markers, and the chosen badge.
 */
package app.forecast

import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.LocalDate

data class DayColumn(
    val date: LocalDate,
    val day: WeatherSummary.Day?, // null when the summary has no entry for the date
    val isToday: Boolean,
    val isBeforeToday: Boolean,
    val isAfterToday: Boolean,
    val isTripDay: Boolean,
    val badge: Badge?,
) {
    /**
     * Prints under the label "Column", not the class name.
     */
    override fun toString(): String =
        "Column(date=$date, day=$day, isToday=$isToday, isBeforeToday=$isBeforeToday, " +
            "isAfterToday=$isAfterToday, isTripDay=$isTripDay, badge=$badge)"
}
