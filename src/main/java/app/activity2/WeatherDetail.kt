/*
 * Holds the optional forecast, hourly, ride and history parts of a weather view with three
 * timestamps, where expiresAt is the only one that may be null.
 */
package app.activity2

import com.zalmetix.slopes.vo.weather.WeatherForecast
import com.zalmetix.slopes.vo.weather.WeatherHistory
import com.zalmetix.slopes.vo.weather.WeatherHourly
import com.zalmetix.slopes.vo.weather.WeatherRides
import java.time.Instant

data class WeatherDetail(
    val forecast: WeatherForecast?,
    val hourly: WeatherHourly?,
    val rides: WeatherRides?,
    val history: WeatherHistory?,
    val rollupAsOf: Instant,
    val expiresAt: Instant?,
    val fetchedAt: Instant
) {
    /**
     * Prints with a "Detail(" prefix instead of the class name and lists every field in
     * declaration order.
     */
    override fun toString(): String =
        "Detail(forecast=$forecast, hourly=$hourly, rides=$rides, history=$history, rollupAsOf=$rollupAsOf, expiresAt=$expiresAt, fetchedAt=$fetchedAt)"
}
