package app.altitude

import java.time.Instant

/**
 * The boundary is inclusive, so exactly 30 minutes is still recent.
 */
data class AltitudeOffset(val value: Double, val time: Instant) {
    // An offset counts as recent for 30 minutes
    fun isRecent() = (time >= Instant.now().minusMillis(1800000L))
}
