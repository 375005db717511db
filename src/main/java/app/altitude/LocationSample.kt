/*
 * Wraps an Android Location as a TrackPoint, reporting any missing accuracy, bearing or speed as
 * -1.0 and converting the fix time to wall-clock time when the elapsedRealtime flag is set. On top
 * of that it computes bearing, distance and speed between two samples, judges accuracy, and builds
 * adjusted copies through LocationHelper. Equality and hashing use the same derived values, so
 * samples compare by content rather than by the wrapped Location.
 */
package app.altitude

import android.location.Location
import clock.toWallTime
import com.zalmetix.slopes.location.LocationCoordinate2D
import geo.GeoUtils
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class LocationSample(val androidLocation: Location, val elapsedRealtime: Boolean) :
    TrackPoint {

    val coordinate: LocationCoordinate2D
        get() = LocationCoordinate2D(
            latitude = androidLocation.latitude,
            longitude = androidLocation.longitude
        )

    /**
     * The -1.0 sentinel means a missing horizontal or vertical accuracy still passes the 60 m
     * checks in isAccurate, while a missing speed fails them.
     */
    val horizontalAccuracy: Double
        get() = if (androidLocation.hasAccuracy()) androidLocation.accuracy.toDouble() else -1.0

    val verticalAccuracy: Double
        get() = if (androidLocation.hasVerticalAccuracy()) androidLocation.verticalAccuracyMeters.toDouble() else -1.0

    val bearing: Double
        get() = if (androidLocation.hasBearing()) androidLocation.bearing.toDouble() else -1.0

    val bearingAccuracy: Double
        get() = if (androidLocation.hasBearingAccuracy()) androidLocation.bearingAccuracyDegrees.toDouble() else -1.0

    val speed: Double
        get() = if (androidLocation.hasSpeed()) androidLocation.speed.toDouble() else -1.0

    /**
     * elapsedRealtime decides whether the Location's time field goes through toWallTime before it
     * becomes an Instant.
     */
    val time: Instant
        get() = Instant.ofEpochMilli(
            if (elapsedRealtime) androidLocation.time.toWallTime() else androidLocation.time
        )

    override fun coordinate(): LocationCoordinate2D = coordinate

    override fun time(): Instant = time

    override fun altitude(): Double = androidLocation.altitude

    override fun accuracy(): Double = horizontalAccuracy

    override fun verticalAccuracy(): Double = verticalAccuracy

    override fun speed(): Double = speed

    override fun bearing(): Double = bearing

    override fun bearingAccuracy(): Double = bearingAccuracy

    // Initial bearing in degrees [0, 360) from the given location to this one.
    fun bearingFrom(location: TrackPoint): Double {
        // Any TrackPoint that is not a LocationSample throws ClassCastException here, and the same
        // cast appears in distanceTo and speedFrom.
        val origin = (location as LocationSample).coordinate
        val destination = coordinate
        val originLat = GeoUtils.toRadians(origin.latitude)
        val destinationLat = GeoUtils.toRadians(destination.latitude)
        val deltaLon = GeoUtils.toRadians(destination.longitude - origin.longitude)
        val y = cos(destinationLat) * sin(deltaLon)
        // This is the forward-azimuth formula; e.g. from (0, 0) to (0, 1), y is sin 1° and x is 0,
        // so atan2 gives 90, due east.
        val x = sin(destinationLat) * cos(originLat) - cos(deltaLon) * (cos(destinationLat) * sin(originLat))
        val degrees = GeoUtils.toDegrees(atan2(y, x)) % 360.0
        // Kotlin's % keeps the sign, so a west-facing -90 becomes 270.
        return if (degrees < 0.0) degrees + 360 else degrees
    }

    fun distanceTo(location: TrackPoint): Double {
        val other = (location as LocationSample).androidLocation
        // Location.distanceTo gives metres, so speedFrom returns metres per second.
        return androidLocation.distanceTo(other).toDouble()
    }

    fun speedFrom(location: TrackPoint?): Double {
        if (location == null) return 0.0
        val distance = abs(distanceTo(location))
        // The gap is whole milliseconds divided by 1000; e.g. 100 m between fixes 20 s apart gives
        // 5.0, and a zero or negative gap gives 0.0.
        val seconds = Duration.between((location as LocationSample).time, time).toMillis() / 1000.0
        if (seconds > 0.0) return distance / seconds
        return 0.0
    }

    fun isAccurate(): Boolean =
        horizontalAccuracy <= 60.0 && verticalAccuracy <= 60.0 && speed >= 0.0

    /**
     * Subtracts the offset from the raw altitude, so 1500 m with a 48 m offset becomes 1452 m; the
     * -1.0 sentinels are passed on to the new sample unchanged.
     */
    fun withAltitudeOffset(offset: Double): LocationSample =
        LocationHelper.createLocation(
            coordinate, androidLocation.altitude - offset, horizontalAccuracy, verticalAccuracy,
            bearing, bearingAccuracy, speed, time
        )

    fun withSpeed(speed: Double): LocationSample =
        LocationHelper.createLocation(
            coordinate, androidLocation.altitude, horizontalAccuracy, verticalAccuracy,
            bearing, bearingAccuracy, speed, time
        )

    override fun equals(other: Any?): Boolean {
        if (other is TrackPoint) {
            // Any other TrackPoint implementation makes this cast throw rather than return false.
            val sample = other as LocationSample
            if (sample.coordinate != coordinate) return false
            if (sample.androidLocation.altitude == androidLocation.altitude &&
                sample.horizontalAccuracy == horizontalAccuracy &&
                sample.verticalAccuracy == verticalAccuracy &&
                sample.bearing == bearing &&
                sample.bearingAccuracy == bearingAccuracy &&
                sample.speed == speed
            ) {
                return sample.time == time
            }
        }
        return false
    }

    /**
     * Combines exactly the fields that equals compares, in the same order, so equal samples hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = (coordinate.hashCode() + 527) * 31
        result = (androidLocation.altitude.hashCode() + result) * 31
        result = (horizontalAccuracy.hashCode() + result) * 31
        result = (verticalAccuracy.hashCode() + result) * 31
        result = (bearing.hashCode() + result) * 31
        result = (bearingAccuracy.hashCode() + result) * 31
        result = (speed.hashCode() + result) * 31
        return time.hashCode() + result
    }

    override fun toString(): String =
        "${time.epochSecond}: lat=${coordinate.latitude}, lng=${coordinate.longitude}, " +
            "alt=${androidLocation.altitude}, hAcc=$horizontalAccuracy, vAcc=$verticalAccuracy, " +
            "course=$bearing, courseAcc=$bearingAccuracy, speed=$speed"

}
