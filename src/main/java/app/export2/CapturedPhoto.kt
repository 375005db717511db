/*
 * Pairs a photo filename with its capture instant; hashCode mixes both fields.
 */
package app.export2

import java.time.Instant

data class CapturedPhoto(
    val filename: String,
    val captureTime: Instant
) {
    override fun hashCode(): Int = captureTime.hashCode() * 31 + filename.hashCode()

    override fun toString(): String = "SkizPhoto(captureTime=$captureTime, filename=$filename)"
}
