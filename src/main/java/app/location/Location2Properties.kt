package app.location

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

// A fix's values in property form: the recording engine's segment code reads a Location2 as
// location.time, location.coordinate, ... where the interface declares time(), coordinate(), ...

val Location2.coordinate: LocationCoordinate2D
    get() = coordinate()

val Location2.time: Instant
    get() = time()

val Location2.altitude: Double
    get() = altitude()

val Location2.horizontalAccuracy: Double
    get() = horizontalAccuracy()

val Location2.verticalAccuracy: Double
    get() = verticalAccuracy()

val Location2.speed: Double
    get() = speed()

val Location2.bearing: Double
    get() = bearing()

val Location2.bearingAccuracy: Double
    get() = bearingAccuracy()

/** The fix's coordinate. */
fun Location2.toCoordinate(): LocationCoordinate2D = coordinate()

/** The same as [toCoordinate], under the name the nearby-resort tracker uses. */
fun Location2.coordinateOf(): LocationCoordinate2D = coordinate()
