/*
 * Holds everything shown for one forecast day, including its periods and notices.
 */
package app.snow.forecast

import com.zalmetix.slopes.vo.weather.WeatherForecast

data class Page(
    val relativeDay: DayOffset,
    val day: WeatherForecast.Day,
    val isPast: Boolean,
    val isAfterDawn: Boolean,
    val periods: List<Period2>,
    val notices: List<Notice>
)
