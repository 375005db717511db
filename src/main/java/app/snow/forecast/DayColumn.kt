/*
 * One dated chart slot before rendering, holding the matching summary day (null when absent) and
 * its chosen badge; ColumnBuilder sets only today's immediate neighbours as before or after.
 */
package app.snow.forecast

import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.LocalDate

data class DayColumn(
    val date: LocalDate,
    val day: WeatherSummary.Day?,
    val isToday: Boolean,
    val isBeforeToday: Boolean,
    val isAfterToday: Boolean,
    val isTripDay: Boolean,
    val badge: Badge?,
) {
    override fun toString(): String =
        "Column(date=$date, day=$day, isToday=$isToday, isBeforeToday=$isBeforeToday, " +
            "isAfterToday=$isAfterToday, isTripDay=$isTripDay, badge=$badge)"
}
