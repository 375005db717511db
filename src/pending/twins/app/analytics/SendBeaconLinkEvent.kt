/*
 * Returns "send_live_link" from v and puts the destination string in the Bundle under
 * "destination".
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class SendBeaconLinkEvent(val destination: String) : d_2() {
    override fun v() = "send_live_link"

    override fun x() = Bundle().apply {
        putString("destination", destination)
    }
}
