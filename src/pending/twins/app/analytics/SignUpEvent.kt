/*
 * Returns "sign_up" from v and writes the source and method strings into a Bundle under keys of
 * the same names.
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class SignUpEvent(val source: String, val method: String) : d_2() {
    override fun v() = "sign_up"

    override fun x() = Bundle().apply {
        putString("source", source)
        putString("method", method)
    }
}
