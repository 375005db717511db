/*
 * Reports a sent friend link to Firebase as "send_friend_link", with its destination and source
 * strings as parameters.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

data class SendFriendLinkEvent(val destination: String, val source: String) : MappingHelper() {

    override val eventName: String
        get() = "send_friend_link"

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("destination", destination)
            putString("source", source)
        }
    }

}
