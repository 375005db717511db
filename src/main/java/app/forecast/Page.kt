/*
 * Describes one day's page: its day option, weather, time state, periods and notices.
 */
package app.forecast

import com.zalmetix.slopes.vo.weather.WeatherForecast

data class Page(
    val relativeDay: DayOption,
    val day: WeatherForecast.Day,
    val isPast: Boolean,
    val isAfterDawn: Boolean,
    val periods: List<Period>,
    val notices: List<Notice>,
)
