/*
 * Describes a navigation step to the chart destination, packing a resort's id, name and latitude
 * into its argument bundle.
 */
package app.resorts

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToNorvavexChart(
  val resortId: String,
  val resortName: String,
  val latitude: Float
) : NavAction {
  override val actionId = R.id.action_nav_to_norvavex_chart

  override val arguments: Bundle
        get() = Bundle().apply {
    putString("resortId", resortId)
    putString("resortName", resortName)
    putFloat("latitude", latitude)
  }
}
