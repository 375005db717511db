/*
 * Holds an altitude offset with the instant it was recorded; it counts as recent for thirty
 * minutes after that instant.
 */
package com.zalmetix.slopes.location

import java.time.Instant

data class AltitudeOffset(val value: Double, val time: Instant) {

    val isRecent get(): Boolean {
        val cutoff = Instant.now().minusMillis(30 * 60 * 1000L)
        return time >= cutoff
    }

    companion object {
        fun default(): AltitudeOffset{
            val now = Instant.now()
            return AltitudeOffset(0.0, now)
        }
    }
}
