/*
 * Holds one pressure sample with its derived altitude, time and accuracy.
 */
package app.altitude

import java.time.Instant

data class BarometerReading(
    val pressureHpa: Float,
    val altitude: Double,
    val timestamp: Instant,
    val accuracy: BarometerAccuracy,
)
