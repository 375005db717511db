/*
 * Returns "send_friend_link" from v and writes the destination and source strings into the Bundle
 * under keys of the same names.
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class SendFriendLinkEvent(val destination: String, val source: String) : d_2() {
    override fun v() = "send_friend_link"

    override fun x() = Bundle().apply {
        putString("destination", destination)
        putString("source", source)
    }
}
