/*
 * Reports a rating-prompt interaction to Firebase; with no argument, the interaction is sent as
 * "prompted".
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

data class RateInteraction(val interaction: String = "prompted") : MappingHelper() {

    override val eventName: String
        get() = "rate_interaction"

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("interaction", interaction)
        }
    }

}
