/*
 * Reports a forecast view as a view_forecast event, and the source field is stored under the key
 * forecast_source.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle

data class ViewForecast(
  val source: String
) : Event() {
  override val name: String
    get() = "view_forecast"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("forecast_source", source)
    }
}
