package com.zalmetix.slopes.ui.event

import com.zalmetix.slopes.vo.EventDetail
import java.time.Instant

/** The event's logo, as the logbook's event card loads it. */
val EventDetail.logoUrl: String?
    get() = logoImageUrl

/** When the event starts, as the server sends it (a zone-less timestamp; see [toInstant]). */
val EventDetail.startsAt: String
    get() = startsRaw

/** When the event ends, as the server sends it (a zone-less timestamp; see [toInstant]). */
val EventDetail.endsAt: String
    get() = endsRaw

/** One of the event's timestamps as an instant: in the device's zone for local-time events, else UTC. */
fun EventDetail.toInstant(raw: String): Instant = parseStartsToInstant(raw)
