/*
 * Describes a navigation step to the resort maps destination, passing only the resort id as its
 * argument.
 */
package app.resorts

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToResortMaps(val resortId: String) : NavAction {
  override val actionId = R.id.action_nav_to_resort_maps

  override val arguments: Bundle
        get() = Bundle().apply {
    putString("resortId", resortId)
  }
}
