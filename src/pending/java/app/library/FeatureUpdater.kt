/*
 * Holds two state reducers chosen by kind. Kind 0 puts a parsed stored item into LibraryItemState.
 * Any other kind puts the forecast keyed by featureId, plus the user's location, into ResortState.
 */
package app.library

import app.cancel.TwoArgFunction
import app.activity.ImageSpec
import app.resort.ResortState
import app.activity.WeatherForecast2

class FeatureUpdater(
  private val kind: Int,
  private val featureId: String,
) : TwoArgFunction {
  override fun invoke(
    p1: Any,
    p2: Any,
  ): Any {
    when (kind) {
      0 -> {
        val state = p1 as LibraryItemState
        val parsed = p2 as ParsedFeature
        val currentId = state.featureId
        return if (currentId == featureId) {
          state.copy(
            feature = parsed.feature,
            gone = parsed.feature == null && state.feature != null,
            areaStats = parsed.stats,
          )
        } else {
          state
        }
      }
      else -> {
        val resortState = p1 as ResortState
        val spec = p2 as ImageSpec
        val current = resortState
        val forecast = (spec.forecasts as Map<*, *>)[featureId] as WeatherForecast2?
        return current.copy(
          weatherNow = forecast,
          userLocation = spec.userLocation,
        )
      }
    }
  }
}
