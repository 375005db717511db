/*
 * Builds the NavDirections the resort screen uses to navigate. Each companion factory returns a
 * private data class that pairs an action id from R with an arguments Bundle under fixed string
 * keys. The two global actions are delegated to NavigationResortsDirections instead of being built
 * here. The private constructor means callers only use the companion functions. Because the action
 * classes are data classes, two directions with equal arguments compare equal.
 */
package com.zalmetix.slopes.ui.resorts

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationResortsDirections
import com.zalmetix.slopes.R

class ResortFragmentDirections private constructor() {
  companion object {
    /**
     * resortSlug defaults to an empty string and the feature values to null; no showNorvavex key
     * is written for this action.
     */
    fun actionNavToResort(
      resortId: String,
      resortSlug: String = "",
      featureType: String? = null,
      featureId: String? = null
    ): NavDirections = ActionNavToResort(resortId, resortSlug, featureType, featureId)

    fun actionNavToResortMaps(resortId: String): NavDirections = ActionNavToResortMaps(resortId)

    fun actionNavToCollective(collectiveId: String): NavDirections =
        ActionNavToCollective(collectiveId)

    /**
     * Either id may be null, and a null id is still written into the Bundle under its key.
     */
    fun actionNavToCraftTrip(tripId: String?, resortId: String?): NavDirections =
        ActionNavToCraftTrip(tripId, resortId)

    fun actionGlobalNavToResorts(): NavDirections =
        NavigationResortsDirections.actionGlobalNavToResorts()

    fun actionGlobalNavToResort(
      resortId: String,
      resortSlug: String = "",
      featureType: String? = null,
      featureId: String? = null
    ): NavDirections = NavigationResortsDirections.actionGlobalNavToResort(resortId, resortSlug,
        featureType, featureId)
  }

  private data class ActionNavToResort(
    public val resortId: String,
    public val resortSlug: String = "",
    public val featureType: String? = null,
    public val featureId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_resort

    /**
     * A new Bundle is built on each read, so changing one returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resortId", this.resortId)
        result.putString("resortSlug", this.resortSlug)
        // A null featureType or featureId is stored as a present key holding null rather than
        // being left out.
        result.putString("featureType", this.featureType)
        result.putString("featureId", this.featureId)
        return result
      }
  }

  private data class ActionNavToResortMaps(
    public val resortId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_resort_maps

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resortId", this.resortId)
        return result
      }
  }

  private data class ActionNavToCollective(
    public val collectiveId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_collective

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("collectiveId", this.collectiveId)
        return result
      }
  }

  private data class ActionNavToCraftTrip(
    public val tripId: String?,
    public val resortId: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_craft_trip

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        result.putString("resortId", this.resortId)
        return result
      }
  }
}
