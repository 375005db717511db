package customtabs

import android.os.Bundle
import com.zalmetix.slopes.analytics.ServerEvent

/**
 * The analytics event base: every event has a Firebase name and parameter bundle, and may give a
 * [ServerEvent] for the app's own backend. The companion holds the static helpers other callers
 * reach as `MappingHelper.x(...)` (map labels, sort keys): add those members there.
 */
abstract class MappingHelper {

    abstract val eventName: String

    abstract fun toBundle(): Bundle

    /** The event sent to the backend; null (the default) keeps the event to Firebase only. */
    open fun toServerEvent(): ServerEvent? = null

    companion object
}
