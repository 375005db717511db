/*
 * Builds LocationFix values from separate fields, tests whether a coordinate lies within a resort,
 * and clears the stored simulated-location preferences. The LocationUtils companion re-exposes
 * these as static methods and adds an accessor for a resort's own coordinate.
 */
package app.location

import android.content.Context
import android.location.Location
import androidx.core.content.edit
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfJoins
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.locationCoordinateDistance
import com.zalmetix.slopes.location.toMapboxLatLng
import logging.AppLog
import java.time.Instant

fun createLocation(
    coordinate: LocationCoordinate2D,
    altitude: Double,
    accuracy: Double,
    verticalAccuracy: Double,
    bearing: Double,
    bearingAccuracy: Double,
    speed: Double,
    time: Instant,
): LocationFix {
    // Each optional field is set only when non-negative, so the -1.0 that LocationFix reports for
    // an absent value stays absent: a speed of -1.0 leaves hasSpeed() false and reads back as
    // -1.0.
    val location = Location("Slopes").apply {
        latitude = coordinate.latitude
        longitude = coordinate.longitude
        this.altitude = altitude
        if (accuracy >= 0) {
            this.accuracy = accuracy.toFloat()
        }

        if (verticalAccuracy >= 0) {
            this.verticalAccuracyMeters = verticalAccuracy.toFloat()
        }

        if (bearing >= 0) {
            this.bearing = bearing.toFloat()
        }

        if (bearingAccuracy >= 0) {
            this.bearingAccuracyDegrees = bearingAccuracy.toFloat()
        }

        if (speed >= 0) {
            this.speed = speed.toFloat()
        }
        // Stored as epoch milliseconds, matching the convertTime false below.
        this.time = time.toEpochMilli()
    }
    return LocationFix(location, false)
}

fun isInsideResort(resort: Resort, coordinate: LocationCoordinate2D): Boolean {
    val boundary = resort.bounds
    // For a resort with no boundary points, a coordinate counts as inside when its
    // locationCoordinateDistance to the resort's own coordinate is under 8047.0.
    return if (boundary.isEmpty()) {
        locationCoordinateDistance(coordinate, LocationCoordinate2D(resort.coordinate_lat, resort.coordinate_long)) < 8047.0
    } else {
        // The boundary points form one outer ring for Turf's point-in-polygon test.
        val positions = boundary.map { p -> p.toMapboxLatLng() }
        val polygon = Polygon.fromLngLats(listOf(positions))
        TurfJoins.inside(coordinate.toMapboxLatLng(), polygon)
    }
}

fun clearSimulatedLocations(context: Context) {
    AppLog.debug("Resetting simulated locations")
    // The preference file name is the package name plus a fixed suffix; clear inside edit removes
    // every key and applies the change asynchronously.
    val prefName = context.packageName + ".SIMULATED_LOCATION_MANAGER"
    val prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    prefs.edit {
        clear()
    }
}

/**
 * The helpers above under the name their callers give them (LocationUtils.createLocation, ...);
 * the session codec is handed an instance.
 */
class LocationUtils {
    companion object {
        @JvmStatic
        fun createLocation(
            coordinate: LocationCoordinate2D,
            altitude: Double,
            accuracy: Double,
            verticalAccuracy: Double,
            bearing: Double,
            bearingAccuracy: Double,
            speed: Double,
            time: Instant,
        ): LocationFix = app.location.createLocation(coordinate, altitude, accuracy, verticalAccuracy, bearing, bearingAccuracy, speed, time)

        @JvmStatic
        fun isInsideResort(resort: Resort, coordinate: LocationCoordinate2D): Boolean =
            app.location.isInsideResort(resort, coordinate)

        /** The resort's own coordinate. */
        @JvmStatic
        fun coordinate(resort: Resort): LocationCoordinate2D =
            LocationCoordinate2D(resort.coordinate_lat, resort.coordinate_long)

        /** Forgets the simulated location sources' positions ([clearSimulatedLocations]). */
        @JvmStatic
        fun reset(context: Context) = clearSimulatedLocations(context)
    }
}
