/*
 * Pairs an altitude offset with its time; it counts as recent for thirty minutes after that time.
 */
package app.location

import java.time.Instant

data class AltitudeOffset(
    val value: Double,
    val time: Instant
) {
    val isRecent: Boolean get() = time >= Instant.now().minusMillis(30 * 60 * 1000)
}
