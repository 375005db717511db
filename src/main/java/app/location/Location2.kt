package app.location

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

/**
 * A position fix as the location providers publish it; [LocationFix] is the implementation.
 * Values the device did not report read as -1.0.
 */
interface Location2 {
    fun coordinate(): LocationCoordinate2D

    fun time(): Instant

    fun altitude(): Double

    /** Horizontal accuracy in meters. */
    fun accuracy(): Double

    /** The same as [accuracy]. */
    fun horizontalAccuracy(): Double = accuracy()

    fun verticalAccuracy(): Double

    fun speed(): Double

    fun bearing(): Double

    fun bearingAccuracy(): Double
}
