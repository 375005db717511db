/*
 * Describes one share by content type, destination, source and generator; x writes all four to a
 * Bundle, and A builds a separate ServerEvent.
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2
import com.zalmetix.slopes.analytics.ServerEvent
import java.time.Instant

data class Share(
    val contentType: String,
    val destination: String,
    val source: String,
    val generator: String
) : d_2() {
    override fun v() = "share"

    override fun x() = Bundle().apply {
        putString("content_type", contentType)
        putString("destination", destination)
        putString("source", source)
        putString("generator", generator)
    }

    override fun A(): ServerEvent {
        // Uses "share_activity" rather than the "share" from v(), stores the content type under
        // "type", and leaves generator out of the map.
        return ServerEvent(
            "share_activity",
            Instant.now(),
            mapOf(
                "type" to contentType,
                "destination" to destination,
                "source" to source
            )
        )
    }
}
