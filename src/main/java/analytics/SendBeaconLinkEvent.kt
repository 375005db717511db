/*
 * Reports a sent live link to Firebase as "send_live_link", with its destination as the only
 * parameter.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

data class SendBeaconLinkEvent(val destination: String) : MappingHelper() {

    override val eventName: String
        get() = "send_live_link"

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("destination", destination)
        }
    }

}
