/*
 * Summarizes one hour range: sky, temperature span, deduplicated flags, raw flags and per-hour
 * snow.
 */
package app.forecast

import com.zalmetix.slopes.vo.weather.WeatherFlag

data class Period(
    val index: Int,
    val sky: WeatherCondition,
    val minTempC: Double?,
    val maxTempC: Double?,
    val flags: List<WeatherFlag>,
    val hourFlags: List<WeatherFlag>,
    val rates: List<Double>,
)
