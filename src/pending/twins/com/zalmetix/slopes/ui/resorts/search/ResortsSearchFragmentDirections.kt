/*
 * Builds NavDirections objects for the navigation actions out of the resort search screen. Each
 * private data class pairs a fixed action id with an arguments Bundle. The companion object's
 * factory methods are the only way callers obtain these directions. The global-action factories
 * hand their arguments unchanged to NavigationResortsDirections, so both routes yield a
 * NavDirections that a navigation controller can act on.
 */
package com.zalmetix.slopes.ui.resorts.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationResortsDirections
import com.zalmetix.slopes.R

/**
 * The private constructor leaves the companion object as the only entry point; the class itself is
 * never instantiated.
 */
class ResortsSearchFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same three arguments compare equal.
   */
  private data class ActionNavToResort(
    val resortId: kotlin.String,
    val resortSlug: kotlin.String = "",
    val wasGlobalNavigate: kotlin.Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_resort

    /**
     * A new Bundle is built on every read. resortSlug and wasGlobalNavigate are always written, so
     * a call such as actionNavToResort("x") yields resortSlug "" and wasGlobalNavigate false.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resortId", this.resortId)
        result.putString("resortSlug", this.resortSlug)
        result.putBoolean("wasGlobalNavigate", this.wasGlobalNavigate)
        return result
      }
  }

  private data class ActionNavToCollective(
    val collectiveId: kotlin.String
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_collective

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("collectiveId", this.collectiveId)
        return result
      }
  }

  companion object {
    fun actionNavToResort(
      resortId: kotlin.String,
      resortSlug: kotlin.String = "",
      wasGlobalNavigate: kotlin.Boolean = false
    ): NavDirections = ActionNavToResort(resortId, resortSlug, wasGlobalNavigate)

    /**
     * The collective action takes no optional arguments, so its Bundle holds only the collectiveId
     * string.
     */
    fun actionNavToCollective(collectiveId: kotlin.String): NavDirections =
        ActionNavToCollective(collectiveId)

    /**
     * @see NavigationResortsDirections.actionGlobalNavToInteractiveMaps
     */
    fun actionGlobalNavToInteractiveMaps(
      resortId: kotlin.String,
      resortSlug: kotlin.String = "",
      wasGlobalNavigate: kotlin.Boolean = false,
      featureType: kotlin.String? = null,
      featureId: kotlin.String? = null
    ): NavDirections =
        NavigationResortsDirections.actionGlobalNavToInteractiveMaps(resortId, resortSlug,
        wasGlobalNavigate, featureType, featureId)

    /**
     * @see NavigationResortsDirections.actionGlobalNavToResort
     */
    fun actionGlobalNavToResort(
      resortId: kotlin.String,
      resortSlug: kotlin.String = "",
      wasGlobalNavigate: kotlin.Boolean = false
    ): NavDirections = NavigationResortsDirections.actionGlobalNavToResort(resortId, resortSlug,
        wasGlobalNavigate)

    /**
     * @see NavigationResortsDirections.actionGlobalNavToResorts
     */
    fun actionGlobalNavToResorts(): NavDirections = NavigationResortsDirections.actionGlobalNavToResorts()
  }
}
