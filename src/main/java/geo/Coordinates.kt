package geo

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

/**
 * A KML `coordinates` text: tuples "longitude,latitude[,altitude]" separated by whitespace; tuples
 * that do not parse, or lie out of range, are skipped.
 */
fun String.parseCoordinateList(): List<LocationCoordinate2D> =
    trim().split(gpx.StyleResolver.WHITESPACE).mapNotNull { tuple ->
        val parts = tuple.split(',')
        if (parts.size < 2) return@mapNotNull null
        val longitude = parts[0].toDoubleOrNull() ?: return@mapNotNull null
        val latitude = parts[1].toDoubleOrNull() ?: return@mapNotNull null
        coordinateOf(latitude, longitude)
    }

/**
 * A KML track `coord` text, "longitude latitude altitude" separated by whitespace, as the
 * coordinate and its altitude (KML's default altitude 0 when the text has none); null when it does
 * not parse.
 */
fun String?.parseCoordinateWithElevation(): Pair<LocationCoordinate2D, Double>? {
    val parts = this?.trim()?.split(gpx.StyleResolver.WHITESPACE) ?: return null
    if (parts.size < 2) return null
    val longitude = parts[0].toDoubleOrNull() ?: return null
    val latitude = parts[1].toDoubleOrNull() ?: return null
    val altitude = if (parts.size > 2) parts[2].toDoubleOrNull() ?: return null else 0.0
    return coordinateOf(latitude, longitude)?.let { it to altitude }
}
