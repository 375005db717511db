package com.zalmetix.slopes.analytics

import android.os.Bundle

/**
 * An analytics event the app logs: its [name] and the [properties] logged with it. An event that is
 * also sent to the app's own server gives the body to send as [serverEvent] (null: not sent there).
 * Written from the events in this package.
 */
abstract class Event {
    abstract val name: String

    abstract val properties: Bundle

    open val serverEvent: ServerEvent?
        get() = null
}
