package app.util

import app.time.inSeconds
import java.time.Duration

/** The duration in seconds with its fraction (1.5 for one and a half seconds). */
fun Duration.totalSeconds(): Double = inSeconds()

/** The same as [totalSeconds], under the name the location filter uses. */
fun Duration.toFractionalSeconds(): Double = totalSeconds()

/** The duration in seconds with its fraction (as [totalSeconds]); TrackerEventHandler reads it as a property. */
val Duration.toSeconds: Double
    get() = totalSeconds()

/** The duration in seconds with its fraction (as [totalSeconds]). */
fun toSeconds(duration: Duration): Double = duration.totalSeconds()

/** The duration in seconds with its fraction (as [totalSeconds]). */
fun Duration.toSecondsDouble(): Double = totalSeconds()

/** The duration as a stat label's value: seconds with their fraction (as [totalSeconds]). */
fun Duration.toStatValue(): Double = totalSeconds()
