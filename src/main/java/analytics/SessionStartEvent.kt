package analytics

import android.os.Bundle
import com.zalmetix.slopes.analytics.ServerEvent
import customtabs.MappingHelper
import java.time.Instant

/** The app coming to the foreground (AnalyticsManager.trackSession): sent to Firebase and queued for the server. */
internal data class SessionStartEvent(val activityCount: Long, val occurredAt: Instant = Instant.now()) : MappingHelper() {
    override val eventName = "session_start"

    override fun toBundle() = Bundle().apply {
        putLong("activity_count", activityCount)
    }

    override fun toServerEvent() = ServerEvent(eventName, occurredAt, mapOf("activity_count" to activityCount.toString()))
}
