/*
 * Builds NavDirections values that pair a navigation action id with a Bundle of string arguments
 * for leaving the resorts screen. Callers go only through the companion functions, because the
 * outer constructor and both action classes are private. The collective and resort actions are
 * built here. The two global actions are passed on to NavigationResortsDirections and return
 * whatever it builds.
 */
package com.zalmetix.slopes.ui.resorts

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationResortsDirections
import com.zalmetix.slopes.R

/**
 * The private constructor keeps this class from being created, so it only groups the companion
 * factories.
 */
class ResortsFragmentDirections private constructor() {
  private data class ActionNavToCollective(
    val collectiveId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_collective

    /**
     * The getter builds a new Bundle on each read, so changes to one returned bundle do not carry
     * into the next.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("collectiveId", this.collectiveId)
        return result
      }
  }

  /**
   * As a data class, two resort actions with the same four values compare equal.
   */
  private data class ActionNavToResort(
    val resortId: String,
    val resortSlug: String = "",
    val featureType: String? = null,
    val featureId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_resort

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resortId", this.resortId)
        result.putString("resortSlug", this.resortSlug)
        // Null feature values are still stored under their keys, so the receiver sees the keys
        // with no value.
        result.putString("featureType", this.featureType)
        result.putString("featureId", this.featureId)
        return result
      }
  }

  companion object {
    public fun actionNavToResort(
      resortId: String,
      resortSlug: String = "",
      featureType: String? = null,
      featureId: String? = null
    ): NavDirections = ActionNavToResort(resortId, resortSlug, featureType, featureId)

    public fun actionNavToCollective(collectiveId: String): NavDirections =
        ActionNavToCollective(collectiveId)

    public fun actionGlobalNavToResorts(): NavDirections =
        NavigationResortsDirections.actionGlobalNavToResorts()

    /**
     * Takes the same defaults as actionNavToResort but goes through the global action.
     */
    public fun actionGlobalNavToResort(
      resortId: String,
      resortSlug: String = "",
      featureType: String? = null,
      featureId: String? = null
    ): NavDirections = NavigationResortsDirections.actionGlobalNavToResort(resortId, resortSlug,
        featureType, featureId)
  }
}
