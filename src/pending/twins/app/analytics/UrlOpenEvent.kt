/*
 * Returns "url_open" from v and puts the path string in the Bundle under the key "url".
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class UrlOpenEvent(val path: String) : d_2() {
    override fun v() = "url_open"

    override fun x() = Bundle().apply {
        putString("url", path)
    }
}
