/*
 * Reports a sent friend request to Firebase as "send_friend_request", with its source string as
 * the only parameter.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

data class SendFriendRequestEvent(val source: String) : MappingHelper() {

    override val eventName: String
        get() = "send_friend_request"

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("source", source)
        }
    }

}
