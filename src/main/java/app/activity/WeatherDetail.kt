/*
 * Bundles one weather lookup: forecast, hourly, rides and history may each be absent, and
 * fetchedAt is always set.
 */
package app.activity

import com.zalmetix.slopes.vo.weather.WeatherForecast
import com.zalmetix.slopes.vo.weather.WeatherHistory
import com.zalmetix.slopes.vo.weather.WeatherHourly
import com.zalmetix.slopes.vo.weather.WeatherRides
import java.time.Instant

data class Detail(
    val forecast: WeatherForecast?,
    val hourly: WeatherHourly?,
    val rides: WeatherRides?,
    val history: WeatherHistory?,
    val rollupAsOf: Instant?,
    val expiresAt: Instant?,
    val fetchedAt: Instant,
)
