/*
 * Describes a view_premium_buy event; each toBundle call builds a new Bundle holding only source.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

internal data class ViewPremiumBuyEvent(val source: String) : MappingHelper() {
    override val eventName: String = "view_premium_buy"

    override fun toBundle() = Bundle().apply {
        putString("source", source)
    }
}
