/*
 * Maps each resort key to its weather, alongside one shared set of weather strings.
 */
package app.activity2

import com.zalmetix.slopes.vo.weather.WeatherStrings

data class State(
  val resorts: Map<String, ResortWeather>,
  val strings: WeatherStrings,
)
