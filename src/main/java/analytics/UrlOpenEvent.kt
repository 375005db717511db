/*
 * Reports an opened URL to Firebase as "url_open"; the path property goes out under the key "url".
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

data class UrlOpenEvent(val path: String) : MappingHelper() {

    override val eventName: String
        get() = "url_open"

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("url", path)
        }
    }

}
