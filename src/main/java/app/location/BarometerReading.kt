package app.location

import java.time.Instant

/**
 * One pressure sample with its derived altitude, capture time and accuracy.
 */
data class BarometerReading(
    val pressureHpa: Float,
    val altitude: Double,
    val timestamp: Instant,
    val accuracy: BarometerAccuracy,
)
