/*
 * Wraps an Android location fix as the app's Location type, exposing its fields and the course and
 * speed math that compares two fixes. Accuracy, course and speed getters return -1.0 when the
 * underlying fix lacks that field, and isAccurateForStats and the speed helpers build on those
 * values. Derived copies with a new speed or shifted altitude are built as fresh objects through
 * AndroidLocationFactory. equals and hashCode use the same eight getter values, so any two
 * Location objects with equal fields compare equal.
 */
package com.zalmetix.slopes.location

import com.zalmetix.slopes.util.preciseSeconds
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class AndroidLocationAdapter(
    private val androidLocation: android.location.Location,
    private val canFixGpsWeekNumberRollover: Boolean = false,
) : Location {
    override val coordinate: LocationCoordinate2D
        get() = LocationCoordinate2D(
            androidLocation.latitude,
            androidLocation.longitude,
        )

    override val altitude: Double
        get() = androidLocation.altitude

    /**
     * -1.0 stands for "not reported"; the same convention applies to the four getters below.
     */
    override val horizontalAccuracy: Double
        get() = androidLocation.takeIf { it.hasAccuracy() }?.accuracy?.toDouble() ?: -1.0

    override val verticalAccuracy: Double
        get() = androidLocation.takeIf { it.hasVerticalAccuracy() }?.verticalAccuracyMeters?.toDouble() ?: -1.0

    override val course: Double
        get() = androidLocation.takeIf { it.hasBearing() }?.bearing?.toDouble() ?: -1.0

    override val courseAccuracy: Double
        get() = androidLocation.takeIf { it.hasBearingAccuracy() }?.bearingAccuracyDegrees?.toDouble() ?: -1.0

    override val speed: Double
        get() {
            return androidLocation.takeIf { it.hasSpeed() }?.speed?.toDouble() ?: -1.0
        }

    /**
     * The GPS week rollover adjustment is applied only when the adapter was built with
     * canFixGpsWeekNumberRollover set.
     */
    override val timestamp: Instant
        get() {
            val timeMillis = androidLocation.time
            return Instant.ofEpochMilli(
                if (canFixGpsWeekNumberRollover) {
                    timeMillis.withGpsWeekNumberRolloverFix()
                } else timeMillis
            )
        }

    /**
     * A fix qualifies only when horizontal accuracy is at most 60, vertical accuracy at most 20,
     * and a speed was reported.
     */
    override val isAccurateForStats: Boolean
        get() {
            if (horizontalAccuracy > MIN_HORIZONTAL_ACCURACY_FOR_STATS) return false
            if (verticalAccuracy > MIN_VERTICAL_ACCURACY_FOR_STATS) return false
            if (speed < 0) return false
            return true
        }

    override fun distanceFrom(location: Location): Double {
        // The argument must be an AndroidLocationAdapter; any other Location type makes this cast
        // throw.
        return androidLocation.distanceTo((location as AndroidLocationAdapter).androidLocation).toDouble()
    }

    /**
     * Initial great-circle bearing from the given location to this one, in degrees clockwise from
     * north. Example: from (0,0) to (0,1), y = sin(dLng) and x = 0, so atan2 gives 90, which is
     * due east.
     */
    override fun courseFrom(location: Location): Double {
        val from = location.coordinate
        val to = this.coordinate

        val lat1 = from.latitude.getDegreesToRadians()
        val lat2 = to.latitude.getDegreesToRadians()
        val lng1 = from.longitude
        val lng2 = to.longitude
        val lngDeltaRad = (lng2 - lng1).getDegreesToRadians()

        val y = sin(lngDeltaRad) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(lngDeltaRad)

        // bearing is in radians, change result to degrees
        val bearing = atan2(y, x).getRadiansToDegrees() % 360.0

        // normalize to 0-360
        return if (bearing < 0.0) bearing + 360 else bearing
    }

    /**
     * Swaps the roles so the bearing runs from this location toward the argument.
     */
    override fun courseTo(location: Location): Double {
        return location.courseFrom(this)
    }

    /**
     * Distance divided by elapsed seconds; 100 m between fixes 20 s apart gives 5 m/s. Returns 0
     * when the other fix is missing or is not strictly earlier than this one.
     */
    override fun horizontalSpeedFrom(location: Location?): Double {
        if (location == null) return 0.0
        val meters = abs(distanceFrom(location))
        val duration = Duration.between(location.timestamp, timestamp)
        val duration_s = duration.preciseSeconds

        if (duration_s > 0) {
            return meters / duration_s
        }
        return 0.0
    }

    override fun verticalSpeedFrom(location: Location?): Double {
        if (location == null) return 0.0
        // The absolute difference makes climbing and descending give the same unsigned rate.
        val meters = abs(altitude - location.altitude)
        val duration = Duration.between(location.timestamp, timestamp)
        val duration_s = duration.preciseSeconds

        if (duration_s > 0) {
            return meters / duration_s
        }
        return 0.0
    }

    /**
     * Produces a new Location carrying every current getter value except speed; this adapter is
     * left as it was.
     */
    override fun updateSpeed(speed: Double): Location {
        return AndroidLocationFactory().create(
            this.coordinate,
            this.altitude,
            this.horizontalAccuracy,
            this.verticalAccuracy,
            this.course,
            this.courseAccuracy,
            speed,
            this.timestamp
        )
    }

    /**
     * Combines both rates as the hypotenuse, so 3 m/s horizontal and 4 m/s vertical give 5 m/s.
     */
    override fun manualSpeedCalculationFrom(location: Location?): Double {
        if (location == null) return 0.0
        val vertical = verticalSpeedFrom(location)
        return locationSpeedWithHorizontalAndVerticalComponents(horizontalSpeedFrom(location), vertical)
    }

    /**
     * Example: altitude 1500 with offset 50 yields a copy at 1450, all other fields unchanged.
     */
    override fun subtractingAltitudeOffset(offset: Double): Location {
        return AndroidLocationFactory().create(
            this.coordinate,
            this.altitude - offset,
            this.horizontalAccuracy,
            this.verticalAccuracy,
            this.course,
            this.courseAccuracy,
            this.speed,
            this.timestamp
        )
    }

    /**
     * Compares getter values rather than the wrapped Android object, so the timestamp compared is
     * the one after any rollover adjustment.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Location) {
            return other.coordinate == this.coordinate &&
                    other.altitude == this.altitude &&
                    other.horizontalAccuracy == this.horizontalAccuracy &&
                    other.verticalAccuracy == this.verticalAccuracy &&
                    other.course == this.course &&
                    other.courseAccuracy == this.courseAccuracy &&
                    other.speed == this.speed &&
                    other.timestamp == this.timestamp
        }
        return false
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + coordinate.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + horizontalAccuracy.hashCode()
        result = 31 * result + verticalAccuracy.hashCode()
        result = 31 * result + course.hashCode()
        result = 31 * result + courseAccuracy.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "${timestamp.epochSecond}: lat=${coordinate.latitude}, lng=${coordinate.longitude}, alt=$altitude, hAcc=$horizontalAccuracy, vAcc=$verticalAccuracy, course=$course, courseAcc=$courseAccuracy, speed=$speed"
    }
}
