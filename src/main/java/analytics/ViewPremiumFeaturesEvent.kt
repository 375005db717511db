/*
 * Describes a view_premium_features event; each toBundle call builds a new Bundle holding only
 * source.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

internal data class ViewPremiumFeaturesEvent(val source: String) : MappingHelper() {
    override val eventName = "view_premium_features"

    override fun toBundle() = Bundle().apply {
        putString("source", source)
    }
}
