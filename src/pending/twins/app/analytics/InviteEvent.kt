/*
 * Wraps an invite method string and returns it in a fresh Bundle under the key "method".
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class InviteEvent(val method: String) : d_2() {
    override fun v() = "invite"

    override fun x() = Bundle().apply {
        putString("method", method)
    }
}
