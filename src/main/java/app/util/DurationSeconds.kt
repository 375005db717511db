package app.util

import java.time.Duration

/** The duration in seconds with its fraction (1.5 for one and a half seconds). */
fun Duration.totalSeconds(): Double = seconds + nano / 1_000_000_000.0

/** The duration in seconds with its fraction (as [totalSeconds]); TrackerEventHandler reads it as a property. */
val Duration.toSeconds: Double
    get() = totalSeconds()

/** The duration in seconds with its fraction (as [totalSeconds]). */
fun toSeconds(duration: Duration): Double = duration.totalSeconds()
