package app.activity

import com.zalmetix.slopes.vo.weather.WeatherStrings
import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.Instant

/** The weather WeatherRepository holds: each resort's entry by resort id, and the server's display strings. */
data class WeatherState(
    val resorts: Map<String, ResortWeatherEntry>,
    val strings: WeatherStrings,
)

/**
 * One resort's weather: the bulk summary and the full detail, each with the time its last fetch
 * ran (null until one did).
 */
data class ResortWeatherEntry(
    val summary: WeatherSummary?,
    val summaryFetchedAt: Instant?,
    val detail: WeatherDetail?,
    val detailFetchedAt: Instant?,
)

/** A resort's full weather payload ([rollupAsOf] orders two payloads, [expiresAt] is the server's expiry). */
typealias WeatherDetail = app.activity2.WeatherDetail

/** A resort's weather as the screens read it (the guide's and the trip's weather by resort id). */
typealias WeatherForecast2 = ResortWeatherEntry
