/*
 * Pairs a resort's weather summary and detail, each with its own nullable check instant.
 */
package app.activity2

import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.Instant

data class ResortWeather(
  val summary: WeatherSummary?,
  val summaryCheckedAt: Instant?,
  val detail: WeatherDetail?,
  val detailCheckedAt: Instant?,
)
