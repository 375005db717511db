/*
 * Builds Android Location samples from raw readings, tests whether a coordinate lies inside a
 * resort, and clears the stored simulated-location preferences. createLocation copies each
 * optional reading only when it is zero or more, so a negative value leaves the Location's own
 * default in place. isWithinResortArea uses a polygon test when the resort has boundary points and
 * a distance test when it has none.
 */
package app.altitude

import android.content.Context
import android.location.Location
import app.activity3.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.A1_2
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfJoins
import geo.GeoUtils
import java.time.Instant
import logging.Logger3

object LocationHelper  {

    /** The CSV readers are built with `CsvParser(LocationHelper())`: the helper is this one object. */
    operator fun invoke(): LocationHelper = this

    fun createLocation(
        coordinate: LocationCoordinate2D,
        altitudeMeters: Double,
        horizontalAccuracyMeters: Double,
        verticalAccuracyMeters: Double,
        courseDegrees: Double,
        headingAccuracyDegrees: Double,
        speedMetersPerSecond: Double,
        time: Instant
    ): LocationSample {
        val location = Location("Slopes")
        location.latitude = coordinate.latitude
        location.longitude = coordinate.longitude
        location.altitude = altitudeMeters

        // Negative values mark a reading as unavailable, and this rule holds for all five optional
        // fields; e.g. a horizontal accuracy of -1.0 leaves accuracy unset, while 0.0 is stored.
        if (horizontalAccuracyMeters >= 0)
            location.accuracy = horizontalAccuracyMeters.toFloat()

        if (verticalAccuracyMeters >= 0) {
            location.verticalAccuracyMeters = verticalAccuracyMeters.toFloat()
        }

        if (courseDegrees >= 0)
            location.bearing = courseDegrees.toFloat()

        if (headingAccuracyDegrees >= 0)
            location.bearingAccuracyDegrees = headingAccuracyDegrees.toFloat()

        if (speedMetersPerSecond >= 0)
            location.speed = speedMetersPerSecond.toFloat()

        // Converted to epoch milliseconds, so any sub-millisecond precision in the Instant is
        // dropped.
        location.time = time.toEpochMilli()
        return LocationSample(location, false)
    }

    fun isWithinResortArea(coordinate: LocationCoordinate2D, resort: Resort): Boolean {
        val boundaryPoints = resort.bounds
        return if (boundaryPoints.isEmpty()) {
            // Without a boundary, check the distance to the resort's coordinate (8047 m is about five miles)
            GeoUtils.distance(coordinate, LocationCoordinate2D(resort.coordinate_lat, resort.coordinate_long)) < 8047.0
        } else {
            // Each boundary point is cast to LocationCoordinate2D and converted with A1_2.M.
            // Together they form the single outer ring of a GeoJSON polygon, and TurfJoins.inside
            // tests the converted coordinate against that ring.
            val polygon = Polygon.fromLngLats(listOf(boundaryPoints.map { A1_2.M(it as LocationCoordinate2D) }))
            TurfJoins.inside(A1_2.M(coordinate), polygon)
        }
    }

    fun clearSimulatedLocations(context: Context) {
        Logger3.tree.debug("Resetting simulated locations")
        // The file name is the package name plus a fixed suffix. apply() writes asynchronously, so
        // the file on disk may still hold the old values briefly after this returns.
        val sharedPreferences = context.getSharedPreferences(context.packageName + ".SIMULATED_LOCATION_MANAGER", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
