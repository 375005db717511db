package app.geo

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.map3.GroundOffset
import app.map3.ScreenProjection

/** A coordinate as a GeoJSON point (longitude first). */
fun toPoint(coordinate: LocationCoordinate2D): Point = GeoUtils.toPoint(coordinate)

/** Rings of coordinates as a GeoJSON polygon. */
fun toPolygon(rings: List<List<LocationCoordinate2D>>): Polygon =
    Polygon.fromLngLats(rings.map { ring -> ring.map { toPoint(it) } })

/** The length of [line] in metres, or null for a line of fewer than two points. */
fun lineLength(line: LineString): Double? {
    if (line.coordinates().size < 2) return null
    return TurfMeasurement.length(line, TurfConstants.UNIT_METERS)
}

/** The part of [line] from [start] to [stop] metres along it, or null when that part is empty. */
fun sliceLine(line: LineString, start: Double, stop: Double): LineString? {
    if (stop <= start || line.coordinates().size < 2) return null
    return TurfMisc.lineSliceAlong(line, start, stop, TurfConstants.UNIT_METERS)
}

/**
 * Where the points land when the camera centre moves by ([shiftEast], [shiftNorth]) metres: the
 * screen y of the first point ([first]) when both it and the weighted centre ([weighted]) fall in
 * the box [minX]..[maxX] × [minY]..[maxY], else null.
 */
fun placementScore(
    projection: ScreenProjection,
    first: GroundOffset,
    weighted: GroundOffset,
    minX: Double,
    maxX: Double,
    minY: Double,
    maxY: Double,
    shiftEast: Double,
    shiftNorth: Double,
): Double? {
    val firstPoint = projection.project(first.east - shiftEast, first.north - shiftNorth) ?: return null
    val weightedPoint = projection.project(weighted.east - shiftEast, weighted.north - shiftNorth) ?: return null
    val inBox = firstPoint.x in minX..maxX && firstPoint.y in minY..maxY &&
        weightedPoint.x in minX..maxX && weightedPoint.y in minY..maxY
    return if (inBox) firstPoint.y else null
}

/** A GeoJSON line through these coordinates (a map feature's [LocationCoordinate2D] points). */
fun List<*>.lineString(): LineString = LineString.fromLngLats(map { toPoint(it as LocationCoordinate2D) })

/** The point as a coordinate (latitude, longitude). */
fun Point.toCoordinate(): LocationCoordinate2D = GeoUtils.toCoordinate(this)
