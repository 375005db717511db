package geo

import util.splitCoordinateWithElevation
import util.splitToLocations

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * A coordinate from a latitude and a longitude read from a file; null when either is not a number
 * or lies outside its range (latitude -90..90, longitude -180..180).
 */
fun coordinateOf(latitude: Double, longitude: Double): LocationCoordinate2D? {
    if (latitude.isNaN() || longitude.isNaN()) return null
    if (latitude < -90.0 || latitude > 90.0) return null
    if (longitude < -180.0 || longitude > 180.0) return null
    return LocationCoordinate2D(latitude, longitude)
}

/** A KML `coordinates` text, as [util.splitToLocations] reads it. */
fun String.parseCoordinateList(): List<LocationCoordinate2D> = splitToLocations()

/** A KML track `coord` text, as [util.splitCoordinateWithElevation] reads it. */
fun String?.parseCoordinateWithElevation(): Pair<LocationCoordinate2D, Double>? = splitCoordinateWithElevation()
