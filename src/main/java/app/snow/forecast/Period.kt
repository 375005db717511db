/*
 * Immutable value for one indexed forecast slice: sky condition, optional temperature range,
 * flags, hour flags and hourly rates.
 */
package app.snow.forecast

import com.zalmetix.slopes.vo.weather.WeatherFlag
import com.zalmetix.slopes.vo.weather.WeatherHourly

data class Period(
    val index: Int,
    val sky: WeatherCondition,
    val minTempC: Double?,
    val maxTempC: Double?,
    val flags: List<WeatherFlag>,
    val hourFlags: List<WeatherFlag>,
    val rates: List<WeatherHourly.Hour>
)
