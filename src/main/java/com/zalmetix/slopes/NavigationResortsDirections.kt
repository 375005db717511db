/*
 * Builds the NavDirections objects for going to the resorts list or to one resort. A resort is
 * chosen by id, with an optional slug and an optional feature type and id. The private class puts
 * all four values into a Bundle under fixed keys.
 */
package com.zalmetix.slopes

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationResortsDirections private constructor() {
    private data class ActionGlobalNavToResort(
        val resortId: String,
        val resortSlug: String = "",
        val featureType: String? = null,
        val featureId: String? = null,
    ) : NavDirections {

        override val actionId: Int = R.id.action_global_nav_to_resort

        /**
         * Writes all four keys on every read, even when featureType and featureId are null, so
         * each of those keys holds a null value.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("resortId", this.resortId)
            result.putString("resortSlug", this.resortSlug)
            result.putString("featureType", this.featureType)
            result.putString("featureId", this.featureId)
            return result
        }
    }

    companion object {
        fun actionGlobalNavToResorts(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_nav_to_resorts)

        /**
         * Has the same defaults as the private class. For example, passing only "abc" yields a
         * slug of "" and nulls for both feature fields.
         */
        fun actionGlobalNavToResort(
            resortId: String,
            resortSlug: String = "",
            featureType: String? = null,
            featureId: String? = null,
        ): NavDirections = ActionGlobalNavToResort(
            resortId,
            resortSlug,
            featureType,
            featureId
        )
    }
}
