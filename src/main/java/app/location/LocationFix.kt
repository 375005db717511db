/*
 * Wraps an Android Location as a Location2 value. Each optional field reads as -1.0 when the
 * Location lacks it, and the class computes bearing, distance and speed between two fixes.
 * withSpeed and withAltitudeCorrection build new fixes through createLocation, which leaves any
 * negative value unset, so -1.0 round-trips as absent. equals and hashCode cover coordinate,
 * altitude, the accuracies, bearing, speed and time, which lets GpsLocationProvider skip repeated
 * fixes. Methods taking a Location2 cast it to LocationFix, so other implementations throw
 * ClassCastException.
 */
package app.location

import android.location.Location
import clock.toEpochMillis
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class LocationFix(
    val location: Location,
    val convertTime: Boolean,
) : Location2 {

    val coordinate: LocationCoordinate2D
        get() = LocationCoordinate2D(location.latitude, location.longitude)

    /**
     * With convertTime false, the stored value is used directly as epoch milliseconds, as
     * createLocation writes it.
     */
    val time: Instant
        get() {
            val nanos = location.time
            return Instant.ofEpochMilli(if (convertTime) nanos.toEpochMillis() else nanos)
        }

    /**
     * -1.0 marks an absent value here and in the getters below, so callers must test for it before
     * using the number.
     */
    val accuracy: Double
        get() = if (location.hasAccuracy()) {
            location.accuracy.toDouble()
        } else {
            -1.0
        }

    val verticalAccuracy: Double
        get() = if (location.hasVerticalAccuracy()) {
            location.verticalAccuracyMeters.toDouble()
        } else {
            -1.0
        }

    val speed: Double
        get() = if (location.hasSpeed()) {
            location.speed.toDouble()
        } else {
            -1.0
        }

    val bearing: Double
        get() = if (location.hasBearing()) {
            location.bearing.toDouble()
        } else {
            -1.0
        }

    val bearingAccuracy: Double
        get() = if (location.hasBearingAccuracy()) {
            location.bearingAccuracyDegrees.toDouble()
        } else {
            -1.0
        }

    // Initial bearing from the given location to this one, in degrees within 0..360
    fun bearingTo(location: Location2): Double {
        // The argument is the starting point and this fix is the end.
        val from = (location as LocationFix).coordinate
        val to = coordinate
        val fromLatitude = Math.toRadians(from.latitude)
        val toLatitude = Math.toRadians(to.latitude)
        val longitudeDelta = Math.toRadians(to.longitude - from.longitude)
        val y = cos(toLatitude) * sin(longitudeDelta)
        val x = sin(toLatitude) * cos(fromLatitude) - cos(longitudeDelta) * (cos(toLatitude) * sin(fromLatitude))
        // atan2 gives -180 to 180 degrees, and a negative result is shifted up, so -90 (due west)
        // becomes 270.
        val degrees = Math.toDegrees(atan2(y, x)) % 360.0
        return if (degrees < 0.0) degrees + 360 else degrees
    }

    fun distanceTo(location: Location2): Double {
        // Android's distanceTo returns meters.
        return this.location.distanceTo((location as LocationFix).location).toDouble()
    }

    /**
     * Returns meters per second since the given earlier fix, or 0.0 for null.
     */
    fun speedTo(location: Location2?): Double {
        if (location == null) return 0.0
        val meters = abs(this.distanceTo(location))
        // Duration.seconds truncates to whole seconds, so fixes 0.5 s apart give 0 and speed 0.0,
        // as does a given fix later than this one; 20 m over 4 s gives 5.0.
        val seconds = Duration.between((location as LocationFix).time, this.time).seconds.toDouble()
        return if (seconds > 0) meters / seconds else 0.0
    }

    fun isAccurate(): Boolean {
        // An absent accuracy (-1.0) passes both limits, but an absent speed (-1.0) fails, so a fix
        // needs a speed to count as accurate.
        return accuracy <= 60.0 && verticalAccuracy <= 60.0 && speed >= 0
    }

    /**
     * The copy keeps the same time, stored as epoch milliseconds with convertTime false.
     */
    fun withSpeed(speed: Double): LocationFix {
        return createLocation(
            coordinate = coordinate,
            altitude = location.altitude,
            accuracy = accuracy,
            verticalAccuracy = verticalAccuracy,
            bearing = bearing,
            bearingAccuracy = bearingAccuracy,
            speed = speed,
            time = time,
        )
    }

    fun withAltitudeCorrection(altitudeCorrection: Double): LocationFix {
        return createLocation(
            coordinate = coordinate,
            altitude = location.altitude - altitudeCorrection,
            accuracy = accuracy,
            verticalAccuracy = verticalAccuracy,
            bearing = bearing,
            bearingAccuracy = bearingAccuracy,
            speed = speed,
            time = time,
        )
    }

    override fun coordinate(): LocationCoordinate2D = coordinate

    override fun time(): Instant = time

    /**
     * The raw altitude; it has no absent marker.
     */
    override fun altitude(): Double = location.altitude

    override fun accuracy(): Double = accuracy

    override fun verticalAccuracy(): Double = verticalAccuracy

    override fun speed(): Double = speed

    override fun bearing(): Double = bearing

    override fun bearingAccuracy(): Double = bearingAccuracy

    override fun equals(other: Any?): Boolean {
        if (other is Location2) {
            // Any Location2 that is not a LocationFix throws here instead of comparing false.
            val fix = other as LocationFix
            if (fix.coordinate != coordinate) {
                return false
            }
            if (fix.location.altitude == location.altitude &&
                fix.accuracy == accuracy &&
                fix.verticalAccuracy == verticalAccuracy &&
                fix.bearing == bearing &&
                fix.bearingAccuracy == bearingAccuracy &&
                fix.speed == speed
            ) {
                return fix.time == time
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal fixes share a hash.
        var result = 17
        result = 31 * result + coordinate.hashCode()
        result = 31 * result + location.altitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + verticalAccuracy.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + bearingAccuracy.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        // The time is printed in whole epoch seconds.
        val time = time.epochSecond
        val lat = coordinate.latitude
        val lng = coordinate.longitude
        val altitude = location.altitude
        val accuracy = accuracy
        val verticalAccuracy = verticalAccuracy
        val bearing = bearing
        val bearingAccuracy = bearingAccuracy
        val speed = speed
        return "$time: lat=${lat}, lng=${lng}, alt=$altitude, hAcc=$accuracy, vAcc=$verticalAccuracy, course=$bearing, courseAcc=$bearingAccuracy, speed=$speed"
    }

}
