/*
 * Reports a share both to Firebase as "share" and to the server queue. In the bundle, the content
 * type uses Firebase's standard CONTENT_TYPE parameter.
 */
package analytics

import android.os.Bundle
import com.zalmetix.slopes.analytics.ServerEvent
import com.google.firebase.analytics.FirebaseAnalytics
import customtabs.MappingHelper
import java.time.Instant

data class Share(
        val contentType: String,
        val destination: String,
        val source: String,
        val generator: String
) : MappingHelper() {

    override val eventName: String
        get() = "share"

    /**
     * The server copy goes under a different name, "share_activity", and keeps contentType under
     * "type". It leaves out generator, which only Firebase receives.
     */
    override fun toServerEvent(): ServerEvent {
        return ServerEvent("share_activity", Instant.now(), mapOf(
            "type" to contentType,
            "destination" to destination,
            "source" to source
        ))
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            putString("destination", destination)
            putString("source", source)
            putString("generator", generator)
        }
    }
}
